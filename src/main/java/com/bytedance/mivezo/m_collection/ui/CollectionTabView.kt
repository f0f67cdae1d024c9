/*
 * Tab header that shows a title and a count, and can react to selection either by animating both
 * labels or by changing their opacity. Each constructor turns dp offsets into pixels and builds
 * two 300 ms float animators. Inflation then binds the two child TextViews that setText,
 * setCountNumber and the animation code work on. setSelected cancels both animators and, when
 * animateOnSelect is set, calls showSelected or showDeselected; these either set alpha directly or
 * start an animator whose updates reach applyAnimatedValue through dispatchAnimationUpdate. Each
 * method body first consults PatchProxy and is skipped when the result reports isSupported.
 */
package com.bytedance.mivezo.m_collection.ui

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.mivezo.m_collection.R
import com.bytedance.mivezo.utils.UiUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Tab view showing a title and a count number.
 */
class CollectionTabView : RelativeLayout {
    private var titleView: TextView? = null
    /**
     * Null until onFinishInflate binds it, so setCountNumber checks it before writing.
     */
    var countView: TextView? = null
        private set
    /**
     * Pixel distance both labels move up at animated value 0, set from 8 dp in initDimensions.
     */
    private var translationOffset = 0
    /**
     * 3 dp in pixels, computed alongside translationOffset.
     */
    private var smallOffset = 0
    /**
     * Runs from 1.0 down to 0.0, and showSelected starts it.
     */
    private var deselectAnimator: ValueAnimator? = null
    /**
     * Runs from 0.0 up to 1.0, back to the resting state, and showDeselected starts it.
     */
    private var selectAnimator: ValueAnimator? = null
    /**
     * Gates every selection visual: when false, setSelected only cancels the animators.
     */
    private var animateOnSelect = false
    /**
     * When true, a selection change sets alpha to 1.0 or 0.6 instead of starting an animator.
     */
    private var alphaMode = false

    constructor(context: Context) : super(context) {
        initDimensions()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initDimensions()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initDimensions()
    }

    /**
     * Converting to Int truncates the density-scaled values. For example, density 2.625 gives
     * 8*2.625 = 21 and 3*2.625 = 7.875, which becomes 7. The animators are built here, during
     * construction, so they already exist when setSelected dereferences them with !!.
     */
    private fun initDimensions() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, patchRedirect, false, 5535).isSupported) {
            return
        }
        val neededPixelSize = context.resources.displayMetrics.density
        translationOffset = (8 * neededPixelSize).toInt()
        smallOffset = (3 * neededPixelSize).toInt()
        createDeselectAnimator()
        createSelectAnimator()
    }

    override fun onFinishInflate() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, patchRedirect, false, 5538).isSupported) {
            return
        }
        super.onFinishInflate()
        // The cast fails if the inflated layout has no view with android.R.id.text1, so the layout
        // must provide that TextView.
        titleView = findViewById<View>(android.R.id.text1) as TextView
        countView = findViewById(R.id.tv_text2)
    }

    fun setText(text: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(text), this, patchRedirect, false, 5543).isSupported) {
            return
        }
        // Unlike setCountNumber, this throws if called before onFinishInflate has bound titleView.
        titleView!!.text = text
    }

    fun setCountNumber(countText: String) {
        if (PatchProxy.proxy(arrayOf<Any>(countText), this, patchRedirect, false, 5536).isSupported) {
            return
        }
        if (countView != null) {
            countView!!.text = countText
        }
    }

    override fun setSelected(selected: Boolean) {
        if (PatchProxy.proxy(arrayOf(selected), this, patchRedirect, false, 5539).isSupported) {
            return
        }
        super.setSelected(selected)
        // Cancelling both first stops a running animator from writing values after the state has
        // changed. A cancelled animator leaves the labels at whatever value it had reached.
        deselectAnimator!!.cancel()
        selectAnimator!!.cancel()
        if (selected) {
            if (animateOnSelect) {
                showSelected()
            }
        } else {
            if (animateOnSelect) {
                showDeselected()
            }
        }
    }

    private fun applyAnimatedValue(animation: ValueAnimator?) {
        if (PatchProxy.proxy(arrayOf<Any?>(animation), this, patchRedirect, false, 5537).isSupported) {
            return
        }
        // A value of 1 is the rest state, with no shift and full size, while 0 moves the labels up
        // by translationOffset and scales them to 0.87. For example, with an offset of 16 px, v =
        // 0.5 gives translationY -8 and scale 1 - 0.5*0.13 = 0.935.
        val animatedValue = animation!!.animatedValue as Float
        val titleView: TextView? = titleView
        val countView: TextView? = countView
        if (titleView != null) {
            titleView.translationY = translationOffset * (animatedValue - 1)
            val newScale = 1.0f - (1.0f - animatedValue) * 0.13f
            titleView.scaleX = newScale
            titleView.scaleY = newScale
        }
        if (countView != null) {
            countView.translationY = translationOffset * (animatedValue - 1)
            val newScale = 1.0f - (1.0f - animatedValue) * 0.13f
            countView.scaleX = newScale
            countView.scaleY = newScale
        }
    }

    private fun createDeselectAnimator() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, patchRedirect, false, 5542).isSupported) {
            return
        }
        deselectAnimator = ValueAnimator.ofFloat(*floatArrayOf(1.0f, 0.0f))
        if (deselectAnimator != null) {
            // Inside this object, patchRedirect refers to the object's own field, not the
            // companion's.
            deselectAnimator!!.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                var patchRedirect: ChangeQuickRedirect? = null

                override fun onAnimationUpdate(animation: ValueAnimator) {
                    if (PatchProxy.proxy(arrayOf<Any>(animation), this, patchRedirect, false, 5530).isSupported) {
                        return
                    }
                    // Updates are routed through the static helper back to this view.
                    dispatchAnimationUpdate(this@CollectionTabView, animation)
                }
            })
        }
        if (deselectAnimator != null) {
            applyDuration(deselectAnimator!!, 300)
        }
    }

    private fun createSelectAnimator() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, patchRedirect, false, 5534).isSupported) {
            return
        }
        selectAnimator = ValueAnimator.ofFloat(*floatArrayOf(0.0f, 1.0f))
        if (selectAnimator != null) {
            selectAnimator!!.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                var patchRedirect: ChangeQuickRedirect? = null

                override fun onAnimationUpdate(animation: ValueAnimator) {
                    if (PatchProxy.proxy(arrayOf<Any>(animation), this, patchRedirect, false, 5531).isSupported) {
                        return
                    }
                    dispatchAnimationUpdate(this@CollectionTabView, animation)
                }
            })
        }
        if (selectAnimator != null) {
            // Only this animator gets the end listener.
            selectAnimator!!.addListener(AnimationEndListener())
        }
        if (selectAnimator != null) {
            applyDuration(selectAnimator!!, 300)
        }
    }

    private fun showSelected() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, patchRedirect, false, 5540).isSupported) {
            return
        }
        // Alpha mode changes opacity at once, with no animation, and leaves translation and scale
        // as they were.
        if (alphaMode) {
            if (titleView != null) {
                titleView!!.alpha = 1.0f
            }
            if (countView != null) {
                countView!!.alpha = 1.0f
            }
        } else {
            // Selecting runs 1.0 to 0.0, so it ends with the labels raised and shrunk to 87%.
            deselectAnimator!!.start()
        }
    }

    private fun showDeselected() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, patchRedirect, false, 5544).isSupported) {
            return
        }
        if (alphaMode) {
            if (titleView != null) {
                titleView!!.alpha = 0.6f
            }
            if (countView != null) {
                countView!!.alpha = 0.6f
            }
        } else {
            // Deselecting runs 0.0 to 1.0, which returns the labels to their resting position and
            // size.
            selectAnimator!!.start()
        }
    }

    companion object {
        /**
         * Shared by all instances and consulted by the view's methods and the companion helpers.
         */
        var patchRedirect: ChangeQuickRedirect? = null
        /**
         * Used by both animators' update listeners to reach the owning view's applyAnimatedValue.
         */
        private fun dispatchAnimationUpdate(view: CollectionTabView?, animation: ValueAnimator?) {
            if (PatchProxy.proxy(arrayOf<Any?>(view, animation), null, patchRedirect, true, 5541).isSupported) {
                return
            }
            view!!.applyAnimatedValue(animation)
        }

        private fun applyDuration(animator: ValueAnimator?, duration: Long): ValueAnimator? {
            val result = PatchProxy.proxy(arrayOf<Any?>(animator, duration), null, patchRedirect, true, 5546)
            if (result.isSupported) {
                // A patch can supply the animator to return instead of taking the normal path.
                return result.result as ValueAnimator
            }
            // Called each time a duration is set; both animators pass through here with 300 ms.
            UiUtils.prepareAnimation()
            return animator!!.setDuration(duration)
        }
    }
}
