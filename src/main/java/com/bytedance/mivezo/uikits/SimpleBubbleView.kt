/*
 * Shows a bubble inside a FrameLayout and times its dismissal. Content goes into a content frame
 * of a bubble layout inflated from a fixed resource. It can come from a caller's view or layout id
 * (setBubbleContentView, setContentView) or from text (setBubbleText), and only the bubble view
 * found in that layout is added as a child. showAt sets up layout params on first use, makes the
 * view visible and starts an AutoDismissTimer: its ticks reach listeners and its finish calls
 * hideWithAnimation, which cancels the timer, notifies onDismiss and sets the view GONE. Most
 * methods first call PatchProxy with patchRedirect and a fixed id, and return early when the
 * result reports isSupported.
 */
package com.bytedance.mivezo.uikits

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.annotation.AnimRes
import androidx.annotation.LayoutRes
import com.bytedance.common.utility.m
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.utils.AnimationEndAdapter
import com.bytedance.mivezo.utils.AutoDismissTimer
import com.bytedance.ultraman.utils.getAppContext

/**
 * 通用气泡 UI 视图, 内部维护了 (气泡 + 尖儿) + （气泡内容view）的引用和显示、隐藏、自动消失逻辑
 *
 * 气泡内容view支持纯代码或者布局文件, 请使用不同组的API。
 *
 * 1、布局文件 setContentView/setBubbleText
 * 2、纯代码 setBubbleContentView
 * */

class SimpleBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    flag: Boolean = false,
    private val compact: Boolean = false,
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Shared by every instance and passed to each PatchProxy call; it stays null unless
         * assigned from outside.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Set true in showAt and back to false only once hiding completes, either at once or at the
     * end of the exit animation.
     */
    private var showing = false
    /**
     * Replaced by each showAt that starts a timer and cancelled in startHideAnimation.
     */
    private var timer: CountDownTimer? = null
    /**
     * Listeners are never removed here, and one added twice is notified twice.
     */
    private val listeners = mutableListOf<BubbleListener>()
    /**
     * Timer length in milliseconds, read only when showAt creates the timer.
     */
    private var duration: Long = 5000
    private var timerEnabled: Boolean = true

    init {
        if (flag) {
            if (compact)
                setBackgroundResource(R.drawable.bg_content_bubble_study)
            else
                setBackgroundResource(R.drawable.bg_content_bubble_study)
        } else {
            if (compact)
                setBackgroundResource(R.drawable.bg_content_bubble_study)
            else setBackgroundResource(R.drawable.bg_content_bubble_study)
        }
    }

    /**
     * Runs when the auto-dismiss timer finishes and hides with the default exit animation, which
     * also sends onDismiss to listeners.
     */
    fun onBubbleTimerFinish() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                patchRedirect,
                false,
                11518
            ).isSupported
        ) {
            return
        }
        hideWithAnimation()
    }

    /**
     * Applies only to timers started by a later showAt; a timer already running keeps its length.
     */
    fun setDuration(time: Long) {
        duration = time
    }


    override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(canvas),
                this,
                patchRedirect,
                false,
                11528
            ).isSupported
        ) {
            return
        }
        super.onDraw(canvas)
    }

    /**
     * Code-built content: the given view is wrapped in a new bubble layout.
     */
    fun setBubbleContentView(contentView: View?) {
        if (PatchProxy.proxy(
                arrayOf(contentView),
                this,
                patchRedirect,
                false,
                11525
            ).isSupported
        ) {
            return
        }
        attachContent(contentView)
    }

    @SuppressLint("InflateParams")
    private fun attachContent(contentView: View?) {
        if (PatchProxy.proxy(
                arrayOf(contentView),
                this,
                patchRedirect,
                false,
                11524
            ).isSupported
        ) {
            return
        }
        // Each call inflates a fresh bubble layout and adds its bubble view as another child;
        // bubbles added earlier stay in place.
        LayoutInflater.from(this.context).inflate(
            R.layout.layout_bubble_view, null, false
        ).apply {
            val scrBubble = findViewById<View?>(R.id.v_scr_bubble)
            val contentLayout = findViewById<FrameLayout?>(R.id.fl_content_layout)
            contentLayout?.addView(
                contentView
            )
            // Compact styling is applied to the inflated root before the bubble view is attached,
            // so the header or transparent frame is set when it appears.
            applyCompactStyle(this)
            this@SimpleBubbleView.addView(scrBubble)
        }
    }

    @SuppressLint("InflateParams")
    fun setBubbleText(
        content: String,
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any>(content),
                this,
                patchRedirect,
                false,
                11530
            ).isSupported
        ) {
            return
        }
        // The helper returns the content frame rather than the inflated content, so the text view
        // is looked up inside that frame.
        val contentLayout = inflateBubbleLayout(R.layout.layout_bubble_content)
        // If the id is missing or the view is not a DmtTextView, the text is dropped without
        // error.
        val textView = contentLayout?.findViewById<View?>(R.id.d_tv_bubble)
        (textView as? DmtTextView)?.text = content
    }

    fun setContentView(@LayoutRes layoutId: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(layoutId),
                this,
                patchRedirect,
                false,
                11521
            ).isSupported
        ) {
            return
        }
        // Inflated with no parent, so layout_ attributes on the layout's root element are not
        // applied; the view gets default params when attached.
        val contentView = LayoutInflater.from(this.context).inflate(
            layoutId, null, false
        )
        attachContent(contentView)
    }

    @SuppressLint("InflateParams")
    private fun inflateBubbleLayout(@LayoutRes contentResId: Int): View? {
        val perfEntranceTask = PatchProxy.proxy(
            arrayOf<Any>(contentResId),
            this,
            patchRedirect,
            false,
            11522
        )
        // When the proxy handles the call, its result is returned as the content frame and nothing
        // is inflated.
        if (perfEntranceTask.isSupported) {
            return perfEntranceTask.result as View?
        }
        LayoutInflater.from(this.context).inflate(
            R.layout.layout_bubble_view, null, false
        )
            .apply {
                val scrBubble = findViewById<View?>(R.id.v_scr_bubble)
                val contentLayout = findViewById<FrameLayout?>(R.id.fl_content_layout)
                // attachToRoot is true, so the content is inflated straight into the content
                // frame.
                LayoutInflater.from(this@SimpleBubbleView.context).inflate(
                    contentResId, contentLayout, true
                )
                applyCompactStyle(this)
                this@SimpleBubbleView.addView(scrBubble)
                // This return leaves inflateBubbleLayout itself, not only the apply block; it
                // yields null if the layout has no fl_content_layout.
                return contentLayout
            }
    }

    fun onBubbleTimerTick(remain: Int) {
        if (PatchProxy.proxy(
                arrayOf(remain),
                this,
                patchRedirect,
                false,
                11523
            ).isSupported
        ) {
            return
        }
        // Forwards the remaining count from the timer to every listener's onSelected, in the order
        // the listeners were added.
        listeners.forEach { it.onSelected(remain) }
    }

    fun applyCompactStyle(rootView: View?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(rootView),
                this,
                patchRedirect,
                false,
                11520
            ).isSupported
        ) {
            return
        }

        // Compact mode reveals the ll_header view; otherwise the header is left as inflated and
        // the content frame's background becomes transparent.
        if (compact) {
            rootView?.findViewById<View>(R.id.ll_header)?.run {
                visibility = View.VISIBLE
            }
        } else {
            rootView?.findViewById<FrameLayout>(R.id.fl_content_layout)?.run {
                background = ColorDrawable(Color.TRANSPARENT)
            }
        }
    }

    fun addListener(onBubbleViewShowListener: BubbleListener) {
        if (PatchProxy.proxy(
                arrayOf<Any>(onBubbleViewShowListener),
                this,
                patchRedirect,
                false,
                11515
            ).isSupported
        ) {
            return
        }
        listeners.add(onBubbleViewShowListener)
    }

    fun startHideAnimation(@AnimRes exitAnimateRes: Int? = null) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(exitAnimateRes),
                this,
                patchRedirect,
                false,
                11517
            ).isSupported
        ) {
            return
        }
        // Cancelled first so the timer cannot call onBubbleTimerFinish and start a second hide
        // while this one runs.
        timer?.cancel()
        // With no animation the view is hidden and marked not showing at once.
        if (exitAnimateRes == null) {
            this@SimpleBubbleView.visibility = View.GONE
            showing = false
            return
        }
        val animation = AnimationUtils.loadAnimation(context, exitAnimateRes)
        // Until this callback runs, showing stays true, so a showAt made during the exit animation
        // is ignored.
        animation.setAnimationListener(object : AnimationEndAdapter() {
            override fun onAnimationEnd(animation: Animation) {
                if (PatchProxy.proxy(
                        arrayOf(animation),
                        this,
                        patchRedirect,
                        false,
                        11506
                    ).isSupported
                ) {
                    return
                }
                this@SimpleBubbleView.visibility = View.GONE
                showing = false
            }
        })
        startAnimation(animation)
    }

    fun hideWithAnimation(@AnimRes exitAnimateRes: Int? = R.anim.anim_catalog_move_out) {
        if (PatchProxy.proxy(
                arrayOf(exitAnimateRes),
                this,
                patchRedirect,
                false,
                11511
            ).isSupported
        ) {
            return
        }
        startHideAnimation(exitAnimateRes)
        // Listeners get onDismiss right after the hide starts, before any exit animation has
        // finished.
        listeners.forEach { it.onDismiss() }
    }

    fun showAt(x: Int?, y: Int?, animation: Animation?) {
        if (PatchProxy.proxy(
                arrayOf(x, y, animation),
                this,
                patchRedirect,
                false,
                11519
            ).isSupported
        ) {
            return
        }
        // Repeated calls while showing do nothing, so they neither move the bubble nor restart its
        // timer.
        if (!showing) {
            // Params are built only when none exist, so x and y take effect on the first show
            // only, and not at all if a parent already assigned params.
            if (layoutParams == null) {
                val layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Margins are set only when both coordinates are given; each value is passed
                // through m.a with the app context before use.
                if (x != null && y != null) {
                    layoutParams.leftMargin = m.a(getAppContext(), x.toFloat()).toInt()
                    layoutParams.topMargin = m.a(getAppContext(), y.toFloat()).toInt()
                }
                this.layoutParams = layoutParams
            }
            showing = true
            // The entry animation starts before the view becomes visible, so the first frame shown
            // is already animated.
            if (animation != null) {
                startAnimation(animation)
            }
            visibility = View.VISIBLE
            // Each show builds a new timer that sends ticks to onBubbleTimerTick and calls
            // onBubbleTimerFinish when duration runs out.
            if (timerEnabled) timer = AutoDismissTimer(
                durationInMills = duration,
                onTicks = ::onBubbleTimerTick,
                onDismiss = ::onBubbleTimerFinish,
            ).start()
        }
    }
}
