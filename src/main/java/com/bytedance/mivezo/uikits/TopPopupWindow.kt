/*
 * A full-width popup that is placed at a stored position when show2 runs, follows upward drags,
 * closes when the finger lifts, and can close itself after a timeout. The setters only store the
 * anchor, offsets, gravity and timeout. show2 reads the position fields and calls showAtLocation,
 * which starts an AutoDismissTimer when timeoutSeconds is positive. dismiss cancels that timer
 * before the window closes. Each override first checks PatchProxy and skips its body when
 * isSupported, returning the proxy's result where a value is needed.
 */
package com.bytedance.mivezo.uikits

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.bytedance.common.utility.Logger
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.mivezo.uikits.popup.GuardedPopupWindow
import com.bytedance.mivezo.utils.AutoDismissTimer
import com.bytedance.mivezo.utils.priority.PriorityLevels

class TopPopupWindow(context: Context) : GuardedPopupWindow(context) {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

    }

    private var anchorView: View? = null
    /**
     * Fixed at topNoticePeerLevel unless the proxy supplies a value.
     */
    override fun getPriority(): Int {
        val proxy = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 11491)
        return if (proxy.isSupported) {
            proxy.result as Int
        } else PriorityLevels.topNoticePeerLevel
    }

    /**
     * The touch-down position, kept across the events of one gesture for the move handler.
     */
    private var touchStartY = 0
    private var touchStartX = 0
    /**
     * Created anew on each showAtLocation with a positive timeout, and cancelled in dismiss.
     */
    private var countDownTimer: AutoDismissTimer? = null
    /**
     * Nullable position fields that start at 0. show2 places nothing if any of xOffset, yOffset or
     * gravity is null.
     */
    private var xOffset: Int? = 0
    private var yOffset: Int? = 0
    private var gravity: Int? = 0
    /**
     * A timeout in seconds. A value of 0 or less starts no timer.
     */
    private var timeoutSeconds = -1

    init {
        // MATCH_PARENT width, so the popup spans its parent horizontally.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun dismiss() {
        if (PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 11494).isSupported) {
            return
        }
        // The pending timer, whose onFinish is dismiss, is cancelled before the window closes.
        countDownTimer?.cancel()
        super.dismiss()
    }

    override fun show2() {
        if (PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 11492).isSupported) {
            return
        }
        // super.show2 runs first; the popup is then placed only if all three position fields are
        // non-null.
        super.show2()
        // Local copies of the mutable fields let Kotlin smart-cast them to non-null.
        val v = anchorView
        val xO = xOffset
        val yO = yOffset
        val g = gravity
        if (xO != null && yO != null && g != null) {
            showAtLocation(v, xO, yO, g)
        }
    }

    fun setAnchorView(v: View?) {
        anchorView = v
    }

    fun setXOffset(x: Int?) {
        xOffset = x
    }

    fun setYOffset(y: Int?) {
        yOffset = y
    }

    fun setGravity(g: Int?) {
        gravity = g
    }

    fun setTimeoutSeconds(seconds: Int) {
        timeoutSeconds = seconds
    }

    override fun setContentView(contentView: View?) {
        if (PatchProxy.proxy(arrayOf(contentView), this, quickRedirect, false, 11493).isSupported) {
            return
        }
        // With clipping off, the window can move past the screen edges, which the upward drag
        // below relies on.
        isClippingEnabled = false
        super.setContentView(contentView)
        // Leaves no background drawable, so only the content view shows.
        setBackgroundDrawable(null)
        // A null content view gets no touch listener.
        contentView?.run {
            setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    val proxy = PatchProxy.proxy(arrayOf<Any?>(v, event), this, quickRedirect, false, 11488)
                    if (proxy.isSupported) return proxy.result as Boolean

                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // Down records the start point that the move calculation subtracts.
                            touchStartX = event.x.toInt()
                            touchStartY = event.y.toInt()
                        }
                        MotionEvent.ACTION_MOVE -> {

                            // dy is the raw screen Y minus the recorded start Y, and only negative
                            // values move the window. Example: a start of 40 and rawY of 10 give
                            // dy -30, then update(0, -30, -1, -1), where the -1 width and height
                            // leave the size unchanged.
                            var dy = (event.rawY - touchStartY).toInt()
                            if (dy < 0) {
                                update(0, (dy), -1, -1)
                            }
                        }
                        // Any finger lift closes the popup, whether or not it was dragged.
                        MotionEvent.ACTION_UP -> {
                            Logger.d("kytoppopupwindow", "打印：actionUp事件，rayY:${event.rawY}  $touchStartY")
                            dismiss()

                        }
                    }
                    // performClick runs for every event, and returning true consumes each one, so
                    // the content view's own onTouchEvent does not run.
                    this@run.performClick()
                    return true
                }
            })
        }
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        if (PatchProxy.proxy(arrayOf(parent, gravity, x, y), this, quickRedirect, false, 11495).isSupported) {
            return
        }
        super.showAtLocation(parent, gravity, x, y)
        // The timer starts only after the window is shown. Example: timeoutSeconds 5 gives a 5000
        // ms timer whose finish calls dismiss.
        if (timeoutSeconds > 0) {
            // A new timer replaces the reference to any earlier one.
            countDownTimer = AutoDismissTimer(timeoutSeconds * 1000L, onFinish = ::dismiss)
            countDownTimer?.start()
        }
        LogUtils.debug("kytoppopupwindow", "打印：KyTopPopupWindow showAtLocation()")
    }
}
