/*
 * Tab view holding a title TextView and an optional count TextView that slide and scale together
 * when the tab's selection changes. Construction converts dp distances to pixels and builds two
 * 300 ms animators, and inflation then binds the two child views. setSelected cancels both
 * animators and, when animation is enabled, either starts one or sets the children's alpha
 * directly. Both animators feed one frame function that turns the animated value into offset and
 * scale. Every method first calls the proxy and returns early when its result reports support.
 */
package com.bytedance.mivezo.uikits.widgets.tablayout.collection

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.uikits.R
import com.bytedance.mivezo.utils.AnimatorScaleUtils

class DoubleTextTabView : RelativeLayout {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun ValueAnimator.setAnimatorDuration(duration: Long): ValueAnimator {
            val result = PatchProxy.proxy(arrayOf(this, duration), null, patchRedirect, true, 12718)
            if (result.isSupported) {
                return result.result as ValueAnimator
            }
            AnimatorScaleUtils.resetAnimatorDurationScale()
            return apply {
                this.duration = duration
            }
        }
    }

    var text: TextView? = null
        private set
    var countView: TextView? = null
        private set

    private var smallOffset = 0
    private var slideDistance = 0
    private var deselectAnimator: ValueAnimator? = null
    private var selectAnimator: ValueAnimator? = null
    private var animationEnabled = false
    private var skipAnimation = false

    constructor(context: Context) : super(context) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initialize()
    }

    override fun onFinishInflate() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 12715).isSupported) {
            return
        }
        super.onFinishInflate()
        // The layout must contain a TextView with android.R.id.text1, because casting a missing
        // view to the non-null type throws; the count view may be absent.
        text = findViewById<View>(android.R.id.text1) as TextView
        countView = findViewById<View>(R.id.cnt) as TextView?
    }

    private fun initialize() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 12712).isSupported) {
            return
        }
        val resources = context.resources
        val density = resources.displayMetrics.density
        // dp to pixels, truncated: at density 2.75, 8 dp gives 22 px and 3 dp gives 8 px (8.25
        // truncated).
        slideDistance = (8 * density).toInt()
        smallOffset = (3 * density).toInt()
        // Both animators must exist before setSelected runs, since it dereferences them with !!.
        createSelectAnimator()
        createDeselectAnimator()
    }

    private fun createSelectAnimator() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 12720).isSupported) {
            return
        }
        // Runs from 1 to 0, so a selection ends with both children raised by slideDistance and
        // scaled to 0.87.
        selectAnimator = ValueAnimator.ofFloat(1f, 0f)
        selectAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                if (PatchProxy.proxy(arrayOf(animation), this, patchRedirect, false, 12707).isSupported) {
                    return
                }
                applyAnimationFrame(animation)
            }
        })
        selectAnimator?.setAnimatorDuration(300L)
    }

    private fun createDeselectAnimator() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 12711).isSupported) {
            return
        }
        // Runs from 0 to 1, returning the children to no offset and full scale.
        deselectAnimator = ValueAnimator.ofFloat(0f, 1f)
        deselectAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                if (PatchProxy.proxy(arrayOf(animation), this, patchRedirect, false, 12708).isSupported) {
                    return
                }
                applyAnimationFrame(animation)
            }
        })
        deselectAnimator?.addListener(AnimationEndListener())
        deselectAnimator?.setAnimatorDuration(300L)
    }

    fun setText(title: String?) {
        if (PatchProxy.proxy(arrayOf(title), this, patchRedirect, false, 12721).isSupported) {
            return
        }
        // Throws if called before inflation has bound text.
        text!!.text = title
    }

    fun setCountNumber(countText: String) {
        if (PatchProxy.proxy(arrayOf(countText), this, patchRedirect, false, 12713).isSupported) {
            return
        }
        // Ignored when the layout has no count view.
        countView?.text = countText
    }

    override fun setSelected(selected: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (selected) 1 else 0).toByte()), this, patchRedirect, false, 12716).isSupported) {
            return
        }
        super.setSelected(selected)
        // Cancelling both first stops an animation in the opposite direction from writing frames
        // alongside the new one.
        selectAnimator!!.cancel()
        deselectAnimator!!.cancel()
        if (selected) {
            if (animationEnabled) showSelected()
        } else {
            if (animationEnabled) showUnselected()
        }
    }

    private fun showSelected() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 12717).isSupported) {
            return
        }
        // With skipAnimation, selection only restores full alpha and leaves translation and scale
        // as they are.
        if (skipAnimation) {
            text?.alpha = 1f
            countView?.alpha = 1f
        } else {
            selectAnimator!!.start()
        }
    }

    private fun showUnselected() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 12722).isSupported) {
            return
        }
        if (skipAnimation) {
            // The non-animated path dims an unselected tab to 60% alpha.
            text?.alpha = 0.6f
            countView?.alpha = 0.6f
        } else {
            deselectAnimator!!.start()
        }
    }

    private fun applyAnimationFrame(animation: ValueAnimator) {
        if (PatchProxy.proxy(arrayOf(animation), this, patchRedirect, false, 12714).isSupported) {
            return
        }
        // With slideDistance 16 px: progress 0.5 gives translationY -8 and scale 1 - 0.13 * 0.5 =
        // 0.935; progress 0 gives -16 and 0.87; progress 1 gives 0 and 1.
        val progress = animation.animatedValue as Float
        text?.let {
            it.translationY = -slideDistance * (1f - progress)
            val textScale = 1f - 0.13f * (1f - progress)
            it.scaleX = textScale
            it.scaleY = textScale
        }
        // The count view gets the same offset and scale, so both texts move as one unit.
        countView?.let {
            it.translationY = -slideDistance * (1f - progress)
            val countScale = 1f - 0.13f * (1f - progress)
            it.scaleX = countScale
            it.scaleY = countScale
        }
    }
}
