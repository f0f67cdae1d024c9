/*
 * Shows a section title inside an EdgeGradientLayout and scrolls it horizontally when it is too
 * wide for the screen. startMarquee measures one copy of the title. If it fits, the copy is
 * centred and stays still; otherwise three copies go into a fixed-width LinearLayout that a linear
 * ValueAnimator slides left, with gradient edges on during the run. When the animator ends, or is
 * cancelled through stopMarquee, the container is cleared and refilled with a single ellipsized
 * title. The only state is the animator and the animationStarted flag.
 */
package com.bytedance.mivezo.m_album_feed.section.video

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.ss.android.ugc.aweme.base.utils.ScreenUtils
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.m_album_feed.R
import com.bytedance.ultraman.m_album_feed.widget.EdgeGradientLayout
import com.bytedance.mivezo.utils.AnimatorScaleUtils
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.ultraman.utils.modifyMarginParams

/**
 * 标题过长时在[EdgeGradientLayout]中横向滚动显示
 */
class MarqueeTitleAnimator {
    private var animator: ValueAnimator? = null
    private var animationStarted = false

    private companion object {
        private val TITLE_PADDING = DensityUtils.dpToPx(16).toFloat()

        private fun applyDuration(valueAnimator: ValueAnimator, duration: Long): ValueAnimator {
            AnimatorScaleUtils.resetAnimatorDurationScale()
            return valueAnimator.setDuration(duration)
        }
    }

    /**
     * 标题放得下时直接显示；否则将3个[title]横向排列并执行滚动动画
     */
    fun startMarquee(container: EdgeGradientLayout, title: String) {
        // The flag is never cleared in this class, so only the first call on an instance does
        // anything; later calls return at once.
        if (animationStarted) return
        animationStarted = true
        animator?.cancel()
        clearGradientLayout(container)
        val singleTitle = createTitleView(title, container.context)
        singleTitle.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        // With UNSPECIFIED specs the title reports its full single-line width, with no limit from
        // the container.
        singleTitle.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val singleSectionWith = singleTitle.measuredWidth
        // The title stays static when its width plus 112dp of margin fits the screen: on a 1080px
        // screen at density 3 (112dp = 336px), titles up to 744px wide do not scroll.
        if (singleSectionWith + DensityUtils.dpToPx(112) <= ScreenUtils.getScreenWidth(getAppContext())) {
            container.addView(singleTitle)
            return
        }
        val repeat = 3
        // Three title widths plus two 16dp gaps: a 300px title at density 3 gives 900 + 96 =
        // 996px.
        val duplicatedWidth = singleSectionWith * (repeat) + DensityUtils.dpToPx(16 * (repeat - 1))
        val wrapper = LinearLayout(container.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                duplicatedWidth,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        }
        repeat(repeat) {
            val titleView = createTitleView(title, container.context).apply {
                layoutParams =
                    LinearLayout.LayoutParams(
                        singleSectionWith,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            }
            // Only the second and third copies get a start margin, which gives exactly the two
            // gaps counted in duplicatedWidth.
            titleView.modifyMarginParams {
                if (it > 0) {
                    marginStart = DensityUtils.dpToPx(16)
                }
                width = singleSectionWith
            }
            wrapper.addView(titleView)
        }
        container.addView(wrapper)
        container.setEdges(false, false, true, false)
        container.gradientWidth = TITLE_PADDING
        // Scrolling by the total width minus one title width stops when the last copy reaches the
        // left edge; in the 996px example that is 696px.
        val translationX = duplicatedWidth - singleSectionWith
        // 以每秒 173.13 像素的速度移动
        val duration = (translationX / 173.13f * 1000).toLong()
        animator = applyDuration(ValueAnimator.ofInt(0, translationX).apply {
            startDelay = 1_000L
            interpolator = LinearInterpolator()
            addUpdateListener {
                val value = it.animatedValue
                val x = if (value is Int) value else 0
                wrapper.translationX = (-x).toFloat()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // The left gradient edge is added only once movement starts; before that only
                    // one gradient edge is set.
                    container.setEdges(true, false, true, false)
                }

                // Android also calls onAnimationEnd after cancel(), so stopMarquee leads to this
                // same swap to a static title.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (isActivityDestroyed(container.context)) return
                    val newTitleView = createTitleView(title, container.context).apply {
                        maxLines = 1
                        ellipsize = TextUtils.TruncateAt.END
                    }
                    // The wrapper is removed and the gradient reset before adding the ellipsized
                    // title, which fills the container width and cuts off the overflow with an
                    // ellipsis.
                    clearGradientLayout(container)
                    container.addView(
                        newTitleView,
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
            })
        }, duration)
        animator?.start()
    }

    fun stopMarquee() {
        animator?.cancel()
    }

    private fun clearGradientLayout(translateContainer: EdgeGradientLayout) {
        translateContainer.removeAllViews()
        translateContainer.setEdges(false, false, false, false)
        translateContainer.gradientWidth = 0f
    }

    /**
     * Any context that is not an Activity counts as destroyed, so the ending title view is never
     * added for such a context.
     */
    private fun isActivityDestroyed(context: Context): Boolean {
        if (context is Activity) {
            return context.isDestroyed
        }
        return true
    }

    /**
     * All title copies share this styling, so the measured width of one copy matches every copy in
     * the scrolling row.
     */
    private fun createTitleView(sectionTitle: String, context: Context): DmtTextView {
        return DmtTextView(context).apply {
            text = sectionTitle
            includeFontPadding = false
            maxLines = 1
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            setTextColor(getColorById(R.color.album_knowledge_section_title))
        }
    }
}
