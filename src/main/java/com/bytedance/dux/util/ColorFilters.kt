/*
 * Builds color filters that add a color's RGB to each pixel and scale its alpha.
 */
package com.bytedance.dux.util

import android.graphics.Color
import android.graphics.ColorMatrixColorFilter

object ColorFilters {
    /**
     * 以颜色的RGB作为各通道的偏移量，并按颜色的alpha缩放透明度
     */
    fun createColorFilter(colorRgb: Int): ColorMatrixColorFilter {
        // For example, an alpha of 0x80 multiplies pixel alpha by about 0.5.
        val matrix = floatArrayOf(
            1f, 0F, 0F, 0F, Color.red(colorRgb).toFloat(),
            0F, 1f, 0F, 0F, Color.green(colorRgb).toFloat(),
            0F, 0F, 1f, 0F, Color.blue(colorRgb).toFloat(),
            0F, 0F, 0F, (Color.alpha(colorRgb)*1.0f / 0xff), 0F
        )
        return ColorMatrixColorFilter(matrix)
    }
}
