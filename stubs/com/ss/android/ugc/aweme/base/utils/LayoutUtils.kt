// Stand-in for the UI SDK's layout helper: sizes the corner masks from an array of sizes.
package com.ss.android.ugc.aweme.base.utils

import android.view.View

object LayoutUtils {
    /**
     * array is null when no corner mask is wanted; otherwise array[0] is the mask size in pixels.
     */
    @JvmStatic
    fun layoutByArray(array: IntArray?, vararg views: View?) {
        ViewUtils.applyCornerConfig(array, *views)
    }
}
