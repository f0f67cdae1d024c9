/*
 * A full-width popup shown through GuardedPopupWindow's show2 at a configured gravity and offset.
 * The user can drag it upward, and it closes on finger release or after an optional timer. The
 * position fields are set before show2, showAtLocation starts the timer, and dismiss cancels it.
 */
package com.bytedance.mivezo.m_settings.widget

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.bytedance.common.utility.Logger
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.ultraman.m_settings.tracker.TimeLimitAnalytics
import com.bytedance.mivezo.uikits.popup.GuardedPopupWindow
import com.bytedance.mivezo.utils.AutoDismissTimer
import com.bytedance.mivezo.utils.priority.PriorityLevels

class VerticalDragPopupWindow constructor(context: Context) : GuardedPopupWindow(context) {
    private var startX = 0
    private var startY = 0
    /**
     * Each property setter is renamed for the JVM so it does not clash with the explicit setter of
     * the same name below.
     */
    @set:JvmName("assignAnchorView")
    var anchorView: View? = null
    @set:JvmName("assignGravity")
    var gravity: Int? = 0
    @set:JvmName("assignXOffset")
    var xOffset: Int? = 0
    @set:JvmName("assignYOffset")
    var yOffset: Int? = 0
    /**
     * Zero or a negative value, such as the default -1, starts no timer.
     */
    @set:JvmName("assignAutoDismissSeconds")
    var autoDismissSeconds = -1
    private var autoDismissTimer: AutoDismissTimer? = null

    init {
        width = WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getPriority(): Int {
        return PriorityLevels.topNoticeLevel
    }

    override fun dismiss() {
        autoDismissTimer?.cancel()
        super.dismiss()
    }

    /**
     * A null gravity or offset stops the show after super.show2() has already run, while a null
     * anchor is still passed on.
     */
    override fun show2() {
        super.show2()
        val anchor = this.anchorView
        val gravity = this.gravity ?: return
        val xOffset = this.xOffset ?: return
        val yOffset = this.yOffset ?: return
        showAtLocation(anchor, gravity, xOffset, yOffset)
    }

    fun setAnchorView(anchorView: View?) {
        this.anchorView = anchorView
    }

    fun setGravity(gravity: Int?) {
        this.gravity = gravity
    }

    fun setXOffset(xOffset: Int?) {
        this.xOffset = xOffset
    }

    fun setYOffset(yOffset: Int?) {
        this.yOffset = yOffset
    }

    fun setAutoDismissSeconds(autoDismissSeconds: Int) {
        this.autoDismissSeconds = autoDismissSeconds
    }

    override fun setContentView(contentView: View?) {
        // Clipping is turned off so the window can move above the screen edge when it is dragged.
        isClippingEnabled = false
        super.setContentView(contentView)
        setBackgroundDrawable(null)
        contentView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        startX = event.x.toInt()
                        startY = event.y.toInt()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Only upward drags move the window: with rawY 100 and startY 140, offsetY
                        // is -40, and update(0, -40, -1, -1) moves it while each -1 keeps the
                        // current width and height.
                        var offsetY = (event.rawY - startY).toInt()
                        if (offsetY < 0) {
                            update(0, offsetY, -1, -1)
                        }
                    }
                    // Any release, including a plain tap, dismisses the popup and reports a close.
                    MotionEvent.ACTION_UP -> {
                        Logger.d("TimeLock", "打印：actionUp事件，rayY:" + event.rawY + "  " + startY)
                        dismiss()
                        TimeLimitAnalytics.reportReminderClose()
                    }
                }
                // Every touch event also triggers performClick, and returning true consumes the
                // whole gesture.
                val view = contentView
                view?.performClick()
                return true
            }

        })
    }

    override fun showAtLocation(v: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(v, gravity, x, y)
        if (autoDismissSeconds > 0) {
            // Seconds become milliseconds, so 5 gives 5000L, and the timer calls dismiss when it
            // finishes.
            autoDismissTimer = AutoDismissTimer(autoDismissSeconds * 1000L, onDestroy = this::dismiss)
            autoDismissTimer?.start()
        }
        LogUtils.debug("TimeLock", "打印：VerticalDragPopupWindow showAtLocation()")
    }
}
