/*
 * Shows a bubble-shaped popup next to an anchor view, wrapping either a default single-line text
 * view or a supplied custom view in a BubbleLayout that draws the bubble and arrow. Builder
 * collects the settings, and the constructor copies them, builds the content and applies layout
 * settings once. show measures the content, sets the arrow orientation and offset, computes screen
 * coordinates with calculateOffsets and shows the window, which starts the show animation and
 * schedules auto-dismiss. dismiss only starts the hide animation; its end callback calls
 * dismissImmediately to remove the window. A companion counter shared by every instance goes up on
 * each show and down on each hide.
 */
package com.bytedance.dux.bubble

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.OvershootInterpolator
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.animation.PathInterpolatorCompat

import com.bytedance.dux.R
import com.bytedance.dux.animation.ElasticInterpolator
import com.bytedance.dux.text.DuxTextView

import kotlin.math.roundToInt

class BubblePopupWindow(builder: Builder) : PopupWindow() {

    /**
     * Re-measures the content on every read, so the value follows the fixed size when both fixed
     * dimensions are set and the unconstrained size otherwise.
     */
    val contentHeight: Int
        get() {
            measureContent()
            return contentView.measuredHeight
        }

    val contentWidth: Int
        get() {
            measureContent()
            return contentView.measuredWidth
        }

    private var activity: Activity
    /**
     * Starts from the builder, is replaced by each show call, and is read at run time by the
     * auto-dismiss runnable and by the pivot choice in animate.
     */
    private var gravity: Int = 0
    /**
     * Arrow offset added to arrowCenter; show adds 8 * bubblePadding to it once per instance when
     * the bubble is not centred.
     */
    private var extraOffset: Float = 0.toFloat()
    private var bgColor: Int = 0
    private var needPressFade: Boolean = false
    private var overshoot: Boolean = false
    private var fullScreen: Boolean = false
    /**
     * Screen offsets added in calculateOffsets; dismiss resets both to 0, so later shows use no
     * offset unless showWithOffset sets them again.
     */
    private var xOffset: Int = 0
    private var yOffset: Int = 0
    private var animationDuration: Long = 200
    private var autoDismissDelay: Long = 5000
    private var useDefaultView: Boolean = true
    private var customView: View? = null
    private var fixedWidth: Int = 0
    private var fixedHeight: Int = 0
    private var text: String? = ""
    private var textResId: Int = 0
    private var textSize: Float = 13f
    private var textColor: Int = 0
    private var typeface: Typeface? = null
    private var clickListener: OnBubbleClickListener? = null
    private var dismissListener: OnBubbleDismissListener? = null
    private var showListener: OnBubbleShowListener? = null
    private var needArrow: Boolean = true
    private var padding: Float = 12f
    private var outsideTouchable: Boolean = true
    private var needShadow: Boolean = false
    private var shadowColor: Int = Color.BLACK
    private var needAddColor: Boolean = true
    private var autoDismiss: Boolean = true
    /**
     * Half the content length along the anchored side, set only for centred shows and otherwise
     * left at its last value.
     */
    private var arrowCenter: Float = 0.toFloat()
    /**
     * Guards the one-time padding adjustment of extraOffset in show.
     */
    private var calculated: Boolean = false
    private val autoDismissRunnable: Runnable
    private var bubbleLayout: BubbleLayout? = null
    private var textView: TextView? = null
    /**
     * True from the start of a hide animation until the next successful show; blocks repeated
     * dismiss calls.
     */
    private var dismissing: Boolean = false
    private var anchorHeight: Int = 0
    private var anchorWidth: Int = 0
    private var bubblePadding: Int = 0

    private var animatorSet: AnimatorSet? = null
    private val margin: Int

    private var anchorPoint: Point? = null

    init {
        this.activity = builder.activity
        this.gravity = builder.gravity
        this.extraOffset = builder.arrowOffset
        this.bgColor = builder.bgColor
        this.needPressFade = builder.isNeedPressFade
        this.overshoot = builder.isOvershoot
        this.fullScreen = builder.isFullScreen
        this.xOffset = builder.xOffset
        this.yOffset = builder.yOffset
        this.animationDuration = builder.animationDuration
        this.autoDismissDelay = builder.autoDismissDelay
        this.useDefaultView = builder.isUseDefaultView
        this.customView = builder.customView
        this.fixedHeight = builder.fixedHeight
        this.fixedWidth = builder.fixedWidth
        this.text = builder.text
        this.textResId = builder.textResId
        this.textSize = builder.textSize
        this.textColor = builder.textColor
        this.typeface = builder.typeface
        this.clickListener = builder.clickListener
        this.dismissListener = builder.dismissListener
        this.showListener = builder.showListener
        this.needArrow = builder.isNeedArrow
        this.padding = builder.padding
        this.outsideTouchable = builder.isOutsideTouchable
        this.needShadow = builder.isNeedShadow
        this.shadowColor = builder.shadowColor
        this.needAddColor = builder.isNeedAddColor
        // 3dp in pixels from the system display metrics, rounded; at density 2.75 this is 8.25,
        // which rounds to 8.
        this.margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics).roundToInt()
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = false
        isOutsideTouchable = outsideTouchable
        // Lets the window be placed partly past the screen edges instead of being pushed back
        // inside.
        isClippingEnabled = false
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // The Builder defaults useDefaultView to true, so a custom view is used only when it is
        // set and setUseDefaultView(false) is also called.
        if (useDefaultView || customView == null) {
            createTextView()
        } else {
            createBubbleLayout(customView!!)
            bubbleLayout!!.useDefaultView = false
        }
        // Must come after content creation, because it dereferences bubbleLayout with !!.
        applyLayoutSettings()

        // Runs on the content view after autoDismissDelay and starts the same hide animation as
        // dismiss, without the offset reset or callback removal.
        autoDismissRunnable = Runnable {
            if (autoDismiss) {
                animate(false, gravity)
            }
        }
    }

    /**
     * Starts the hide animation; the window itself is removed later in the animation's end
     * callback. The dismissing guard stops a second call from restarting the hide and decrementing
     * the shared counter again.
     */
    override fun dismiss() {
        if (dismissing) {
            return
        }
        animate(false, gravity)
        contentView.removeCallbacks(autoDismissRunnable)
        xOffset = 0
        yOffset = 0
    }

    /**
     * Sets immersive flags on the content view only when fullScreen is set; from KitKat on, the
     * sticky immersive flag is added.
     */
    private fun hideSystemUi() {
        if (!fullScreen) {
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            @Suppress("DEPRECATION")
            contentView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            contentView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }

    /**
     * Exact measurement needs both fixed dimensions; if only one is non-zero, the content is
     * measured without constraints.
     */
    private fun measureContent() {
        if (fixedWidth != 0 && fixedHeight != 0) {
            val widthSpec =
                View.MeasureSpec.makeMeasureSpec(fixedWidth, View.MeasureSpec.EXACTLY)
            val heightSpec =
                View.MeasureSpec.makeMeasureSpec(fixedHeight, View.MeasureSpec.EXACTLY)
            contentView.measure(widthSpec, heightSpec)
        } else {
            val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            contentView.measure(unspecified, unspecified)
        }
    }

    /**
     * Fixed sizes go to the window and, through calls on the BubbleLayout class rather than the
     * instance, to its default size. The builder's gravity only sets the starting orientation,
     * because show sets it again.
     */
    private fun applyLayoutSettings() {
        if (fixedWidth != 0 && fixedHeight != 0) {
            width = fixedWidth
            height = fixedHeight
            BubbleLayout.setDefaultWidth(width)
            BubbleLayout.setDefaultHeight(height)
        }
        if (fullScreen) {
            hideSystemUi()
        }
        if (bgColor != 0) {
            bubbleLayout!!.mBgColor = bgColor
        }
        if (!needAddColor) {
            bubbleLayout!!.setNeedAddColor(false)
        }
        bubbleLayout!!.setBubbleOrientation(getBubbleOrientation(gravity))
        // Builder padding defaults to 12f, so this normally applies unless 0 is passed.
        if (padding != 0f) {
            bubbleLayout!!.mPadding = padding
        }
    }

    /**
     * Removes the window at once with no animation. Listeners are cleared before cancel because
     * cancelling an Animator calls onAnimationEnd, which for a hide would run the dismiss listener
     * and this method again. Nulling animatorSet also makes a still-pending posted runnable in
     * animate return early.
     */
    fun dismissImmediately() {
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        animatorSet = null
        // Removing a window whose activity is finishing or that is not showing is skipped, and any
        // exception from the removal is swallowed.
        if (!activity.isFinishing && isShowing) {
            try {
                super.dismiss()
            } catch (ignored: Exception) {

            }
        }

    }

    /**
     * Builds the single-line default content: 276dp maximum width, end ellipsis, a colour resource
     * fallback when textColor is 0, and a 13dp size that textSize replaces when it is non-zero.
     */
    private fun createTextView() {
        textView = DuxTextView(activity)
        if (textColor != 0) {
            textView!!.setTextColor(textColor)
        } else {
            textView!!.setTextColor(ContextCompat.getColor(activity, R.color.ssxinzi1))
        }
        textView!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        }
        textView!!.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        textView!!.gravity = Gravity.CENTER
        textView!!.maxWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            276f,
            Resources.getSystem().displayMetrics
        ).roundToInt()
        textView!!.maxLines = 1
        textView!!.ellipsize = TextUtils.TruncateAt.END
        createBubbleLayout(textView!!)
        // Forces fullScreen for text bubbles, so the later applyLayoutSettings call hides the
        // system UI.
        fullScreen = true
        if (!TextUtils.isEmpty(text)) {
            textView!!.text = text
        }
        // Runs after the string is set, so a resource id wins over text when both are given.
        if (textResId != 0) {
            textView!!.setText(textResId)
        }
        if (textSize != 0f) {
            textView!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        }
        contentView.measure(View.MeasureSpec.AT_MOST, View.MeasureSpec.AT_MOST)
    }

    /**
     * Wraps the view in a new BubbleLayout and makes it the window content. It starts GONE and
     * becomes visible only when a show animation runs.
     */
    private fun createBubbleLayout(view: View) {
        bubbleLayout = BubbleLayout(activity)
        bubbleLayout!!.setBackgroundColor(Color.TRANSPARENT)
        bubbleLayout!!.addView(view)
        bubbleLayout!!.gravity = Gravity.CENTER
        bubbleLayout!!.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        bubbleLayout!!.visibility = View.GONE
        if (bgColor != 0) {
            bubbleLayout!!.mBgColor = bgColor
        }

        bubbleLayout!!.mNeedArrow = needArrow
        bubbleLayout!!.mNeedPressFade = needPressFade
        bubbleLayout!!.mNeedShadow = needShadow
        bubbleLayout!!.mShadowColor = shadowColor

        // A tap on any part of the bubble first notifies clickListener, then dismisses with
        // animation.
        bubbleLayout!!.setOnClickListener {
            if (clickListener != null) {
                clickListener!!.onClick()
            }
            dismiss()
        }
        contentView = bubbleLayout
        contentView.measure(View.MeasureSpec.AT_MOST, View.MeasureSpec.AT_MOST)
    }

    /**
     * Hide bookkeeping (counter decrement, dismissing flag) happens at once, while the animation
     * is posted so it runs after layout, when x, y, measured sizes and bubbleOffset are known.
     */
    private fun animate(show: Boolean, gravity: Int) {
        if (!show) {
            showingCount--
            dismissing = true
        }
        // Cancelling the previous set lets a hide interrupt a running show and the reverse.
        animatorSet?.cancel()
        animatorSet = AnimatorSet()
        bubbleLayout!!.post(Runnable {
            // dismissImmediately may have nulled the set before this posted runnable ran; then
            // nothing animates.
            if (animatorSet == null) {
                return@Runnable
            }

            var pivotX = 0f
            var pivotY = 0f
            // Uses the field, not the parameter, to place the pivot at the arrow's side. For TOP
            // with y = 100 and height 40, pivotY is 140, the bottom edge nearest the anchor, and
            // pivotX sits bubbleOffset along x. Other gravities keep the pivot at 0,0.
            when (this.gravity) {
                Gravity.TOP -> {

                    pivotX = bubbleLayout!!.x + bubbleLayout!!.bubbleOffset
                    pivotY = bubbleLayout!!.y + bubbleLayout!!.measuredHeight
                }
                Gravity.LEFT -> {
                    pivotX = bubbleLayout!!.x + bubbleLayout!!.measuredWidth
                    pivotY = bubbleLayout!!.y + bubbleLayout!!.bubbleOffset

                }
                Gravity.BOTTOM -> {
                    pivotX = bubbleLayout!!.x + bubbleLayout!!.bubbleOffset
                    pivotY = bubbleLayout!!.y
                }
                Gravity.RIGHT -> {
                    pivotX = bubbleLayout!!.x
                    pivotY = bubbleLayout!!.y + bubbleLayout!!.bubbleOffset

                }
                else -> {
                }
            }

            bubbleLayout!!.pivotY = pivotY
            bubbleLayout!!.pivotX = pivotX

            // Linear curve for the show fade; the second curve shapes every hide animator.
            val interpolator = PathInterpolatorCompat.create(0f, 0f, 1f, 1f)
            val interpolator2 = PathInterpolatorCompat.create(0.3f, 0f, 0.9f, 0.6f)

            // Show fades 0 to 1 over 90 ms; hide fades 1 to 0 over 120 ms.
            val alpha = ObjectAnimator.ofFloat(
                bubbleLayout,
                "alpha",
                if (show) 0f else 1f,
                if (show) 1f else 0f
            )
            alpha.interpolator = if (show) interpolator else interpolator2
            alpha.duration = if (show) 90 else 120

            // Show grows the bubble from half size to full over 420 ms with an elastic curve; hide
            // shrinks it to 0.8 over 120 ms while it fades.
            val animatorX = ObjectAnimator.ofFloat(
                bubbleLayout,
                "scaleX",
                if (show) 0.5f else 1f,
                if (show) 1f else 0.8f
            )
            animatorX.interpolator = if (show) ElasticInterpolator(0.81f) else interpolator2
            animatorX.duration = if (show) 420 else 120.toLong()

            val animatorY = ObjectAnimator.ofFloat(
                bubbleLayout,
                "scaleY",
                if (show) 0.5f else 1f,
                if (show) 1f else 0.8f
            )
            animatorY.interpolator = if (show) ElasticInterpolator(0.81f) else interpolator2
            animatorY.duration = if (show) 420 else 120.toLong()  //动画执行时间

            bubbleLayout!!.visibility = View.VISIBLE
            // All three start together, so a show lasts 420 ms and a hide lasts 120 ms.
            animatorSet?.play(animatorX)?.with(animatorY)?.with(alpha)
            animatorSet?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    if (show) {
                        if (showListener != null) {
                            showListener!!.onShow()
                        }
                        bubbleLayout!!.visibility = View.VISIBLE
                    }
                }

                // For a hide, the order is: view GONE, dismiss listener, then window removal.
                // Clearing the listeners in dismissImmediately keeps this from running twice.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (!show) {
                        bubbleLayout!!.visibility = View.GONE
                        if (dismissListener != null) {
                            dismissListener!!.onDismiss()
                        }
                        dismissImmediately()
                    }
                }
            })

            // AnimatorSet.setInterpolator replaces the interpolators of all three child animators.
            if (overshoot) {
                animatorSet?.interpolator = OvershootInterpolator(1f)
            }

            animatorSet?.start()
        })
    }

    /**
     * A set anchorPoint replaces the anchor's on-screen position. NO_GRAVITY makes the coordinates
     * absolute from the top-left of the screen.
     */
    private fun showAt(anchor: View, gravity: Int, showAtCenter: Boolean) {
        val location = IntArray(2)

        if (anchorPoint != null) {
            location[0] = anchorPoint!!.x
            location[1] = anchorPoint!!.y
        } else {
            anchor.getLocationOnScreen(location)
        }
        val offsets = calculateOffsets(
            showAtCenter,
            gravity,
            anchor.measuredWidth,
            anchor.measuredHeight
        )
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + offsets[0], location[1] + offsets[1])
    }

    /**
     * Returns silently when the activity is finishing, the anchor is null or the anchor is not
     * attached to a window. Calling it on a showing bubble takes the else branch, which removes
     * the window without animation, dismiss listener or counter change.
     */
    fun show(anchor: View?, gravity: Int, showAtCenter: Boolean) {
        if (activity.isFinishing || anchor == null || anchor.windowToken == null) {
            return
        }
        anchorHeight = anchor.measuredHeight
        anchorWidth = anchor.measuredWidth

        // Clears any pending auto-dismiss so an earlier timer cannot hide this showing.
        contentView.removeCallbacks(autoDismissRunnable)
        this.gravity = gravity

        bubblePadding = bubbleLayout!!.padding
        if (!isShowing) {
            val orientation = getBubbleOrientation(gravity)

            measureContent()

            // Centring puts the arrow at the middle of the side facing the anchor; for BOTTOM with
            // content 200px wide, arrowCenter is 100.
            if (showAtCenter) {
                val contentSize = if (gravity == Gravity.TOP || gravity == Gravity.BOTTOM) {
                    contentWidth
                } else {
                    contentHeight
                }
                arrowCenter = contentSize / 2f
            } else if (!calculated) {
                // With bubblePadding 4 this adds 32. Because calculated stays true, a later
                // showWithOffset that resets extraOffset does not get the padding added again.
                extraOffset += (8 * bubblePadding).toFloat()
                calculated = true
            }
            bubbleLayout!!.setBubbleOrientationAndOffset(orientation, arrowCenter + extraOffset)
            showAt(anchor, gravity, showAtCenter)

            dismissing = false
            // A delay of 0 or less turns auto-dismiss off.
            if (autoDismissDelay > 0) {
                contentView.postDelayed(autoDismissRunnable, autoDismissDelay)
            }
            showingCount++
        } else {
            super.dismiss()
        }
    }

    /**
     * The offsets stay in effect for later show calls until dismiss resets them.
     */
    fun showWithOffset(
        anchor: View?, gravity: Int, showAtCenter: Boolean, arrowOffset: Float,
        xOffset: Int,
        yOffset: Int
    ) {
        this.xOffset = xOffset
        this.yOffset = yOffset
        this.extraOffset = arrowOffset
        show(anchor, gravity, showAtCenter)
    }

    /**
     * If the window fails to show, the exception is swallowed and no show animation starts.
     */
    override fun showAtLocation(anchor: View, gravity: Int, x: Int, y: Int) {
        try {
            super.showAtLocation(anchor, gravity, x, y)
            animate(true, gravity)
        } catch (ignored: Exception) {
        }

    }

    /**
     * Returns the x and y offset from the anchor's top-left to the popup's top-left. For TOP,
     * centred, with anchor width 100, content 60 by 30 and zero offsets, the result is {20, -30}:
     * centred just above the anchor. Division is integer, and any other gravity yields {0, 0}.
     */
    fun calculateOffsets(
        showAtCenter: Boolean,
        gravity: Int,
        anchorWidth: Int,
        anchorHeight: Int
    ): IntArray {
        val offsets = IntArray(2)

        when (gravity) {
            // Places the popup's right edge at the anchor's left edge; centring is vertical, using
            // heights.
            Gravity.LEFT -> {
                val xCenterOffset = if (showAtCenter) (anchorHeight - contentHeight) / 2 else 0
                offsets[0] = xOffset - contentWidth
                offsets[1] = yOffset + xCenterOffset
            }
            Gravity.RIGHT -> {
                val xOffset2 = if (showAtCenter) (anchorHeight - contentHeight) / 2 else 0
                offsets[0] = xOffset + anchorWidth
                offsets[1] = yOffset + xOffset2
            }
            // Places the popup's top at the anchor's bottom; centring is horizontal, using widths.
            Gravity.BOTTOM -> {
                val yOffset2 = if (showAtCenter) (anchorWidth - contentWidth) / 2 else 0
                offsets[0] = xOffset + yOffset2
                offsets[1] = yOffset + anchorHeight
            }
            Gravity.TOP -> {
                val yOffset2 = if (showAtCenter) (anchorWidth - contentWidth) / 2 else 0
                offsets[0] = xOffset + yOffset2
                offsets[1] = -contentHeight + yOffset
            }
        }

        return offsets
    }

    // Maps a gravity to the arrow orientation value used by BubbleLayout
    protected fun getBubbleOrientation(gravity: Int): Int {
        // Any other gravity, including the builder's default 0, falls through to the same value as
        // RIGHT.
        when (gravity) {
            Gravity.TOP -> return 3
            Gravity.BOTTOM -> return 0
            Gravity.LEFT -> return 2
            Gravity.RIGHT -> return 1
        }
        return 1
    }

    /**
     * Called on a tap on the bubble, before the animated dismiss starts.
     */
    interface OnBubbleClickListener {
        fun onClick()
    }

    /**
     * Called at the end of the hide animation, before the window is removed.
     */
    interface OnBubbleDismissListener {
        fun onDismiss()
    }

    /**
     * Called when the show animation starts.
     */
    interface OnBubbleShowListener {
        fun onShow()
    }

    /**
     * Only fields that have a setter here can be changed; the rest keep their initial values,
     * which the constructor copies.
     */
    class Builder(val activity: Activity) {

        var shadowColor: Int = Color.BLACK
            private set
        var isNeedAddColor: Boolean = true
            private set
        var gravity: Int = 0
            private set
        var arrowOffset: Float = 0.toFloat()
            private set
        var bgColor: Int = 0
            private set
        var isNeedPressFade: Boolean = false
            private set
        var isOvershoot: Boolean = false
            private set
        var isFullScreen: Boolean = false
            private set
        var xOffset: Int = 0
            private set
        var yOffset: Int = 0
            private set
        var animationDuration: Long = 800
            private set
        var autoDismissDelay: Long = 5000
            private set
        var isUseDefaultView: Boolean = true
            private set
        var customView: View? = null
            private set
        var fixedWidth: Int = 0
            private set
        var fixedHeight: Int = 0
            private set
        var text: String? = ""
            private set
        var textResId: Int = 0
            private set
        var textSize: Float = 13f
            private set
        var typeface: Typeface? = null
            private set
        var textColor: Int = 0
            private set
        var clickListener: OnBubbleClickListener? = null
            private set
        var dismissListener: OnBubbleDismissListener? = null
            private set
        var showListener: OnBubbleShowListener? = null
            private set
        var isNeedArrow: Boolean = true
            private set
        var padding: Float = 12f
            private set
        var isOutsideTouchable: Boolean = true
            private set
        var isNeedShadow: Boolean = false
            private set

        fun setCustomView(view: View): Builder {
            this.customView = view
            return this
        }

        /**
         * Stored as isOutsideTouchable, which the constructor applies to the window.
         */
        fun setOutsideTouchable2(outsideTouchable: Boolean): Builder {
            this.isOutsideTouchable = outsideTouchable
            return this
        }

        fun setBgColor(bgColor: Int): Builder {
            this.bgColor = bgColor
            return this
        }

        fun setAnimationDuration(animationDuration: Long): Builder {
            this.animationDuration = animationDuration
            return this
        }

        /**
         * Must be false for a view passed to setCustomView to be used.
         */
        fun setUseDefaultView(useDefaultView: Boolean): Builder {
            this.isUseDefaultView = useDefaultView
            return this
        }

        fun setShadowColor(shadowColor: Int): Builder {
            this.shadowColor = shadowColor
            return this
        }

        /**
         * 0 or a negative value turns auto-dismiss off.
         */
        fun setAutoDismissDelay(autoDismissDelay: Long): Builder {
            this.autoDismissDelay = autoDismissDelay
            return this
        }

        /**
         * Sets the starting arrow orientation; each show call replaces it with its own gravity
         * argument.
         */
        fun setGravity(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        fun setNeedShadow(needShadow: Boolean): Builder {
            this.isNeedShadow = needShadow
            return this
        }

        fun build(): BubblePopupWindow {
            return BubblePopupWindow(this)
        }

    }

    companion object {

        /**
         * One count shared by all instances: incremented after each successful show and
         * decremented when each hide animation is requested.
         */
        @Volatile
        private var showingCount = 0
    }
}
