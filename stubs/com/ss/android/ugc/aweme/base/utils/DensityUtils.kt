// Stand-in for the UI SDK's density helper: converts dp to pixels with the system display metrics.
package com.ss.android.ugc.aweme.base.utils

import android.content.res.Resources

object DensityUtils {
    @JvmStatic
    fun dp2px(dp: Double): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5).toInt()
}
