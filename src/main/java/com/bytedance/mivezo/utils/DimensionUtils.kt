package com.bytedance.mivezo.utils

/**
 * dp 与 px 的换算，见 [DensityUtils]
 */
object DimensionUtils {
    @JvmStatic
    fun dpToPx(dp: Double): Int = DensityUtils.dpToPx(dp)
}
