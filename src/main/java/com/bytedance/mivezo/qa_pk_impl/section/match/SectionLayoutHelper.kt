/*
 * Fits the 375×812 dp match design to the device by scaling it to cover the screen. It centres the
 * background container with equal margins on each axis and sizes the VS animation by the same
 * factor.
 */
package com.bytedance.mivezo.qa_pk_impl.section.match

import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.ies.dmt.ui.display.TypeAdapter2
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.bytedance.ultraman.utils.modifyMarginParams
import kotlin.math.max

internal object SectionLayoutHelper {
    private val designWidth = DensityUtils.dpToPx(375)
    private val designHeight = DensityUtils.dpToPx(812)
    private val vsWidth = DensityUtils.dpToPx(223)
    private val vsHeight = DensityUtils.dpToPx(197)

    /**
     * Use [designWidth] & [designHeight] to compute the design scale,
     * and layout the sub contents of [MatchSection].
     */
    fun layoutViews(bgLottieContainer: FrameLayout, vsLottieView: LottieAnimationView) {
        val scale = computeScale()
        // Scale is the larger ratio, so both values are zero or negative, and the margins push the
        // container equally past opposite edges. At 1 px per dp on a 360×800 screen, scale is
        // about 0.985, realWidth is about -9.5, giving side margins of -4 after truncation, and
        // realHeight is about 0.
        val realWidth = TypeAdapter2.getScreenWidth(getAppContext()) - (designWidth * scale)
        val realHeight = TypeAdapter2.getScreenHeight(getAppContext()) - (designHeight * scale)
        bgLottieContainer.modifyMarginParams {
            marginStart = (realWidth / 2).toInt()
            marginEnd = (realWidth / 2).toInt()
            topMargin = (realHeight / 2).toInt()
            bottomMargin = (realHeight / 2).toInt()
        }
        vsLottieView.modifyLayoutParams {
            width = (scale * vsWidth).toInt()
            height = (scale * vsHeight).toInt()
        }
    }

    private fun computeScale(): Float {
        return max(TypeAdapter2.getScreenWidth(getAppContext()).toFloat() / designWidth, TypeAdapter2.getScreenHeight(getAppContext()).toFloat() / designHeight)
    }
}
