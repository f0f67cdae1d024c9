// Stand-in for the UI SDK's margin helper: puts one set of margins on several views.
package com.ss.android.ugc.aweme.base.utils

import android.view.View
import android.view.ViewGroup

object ViewMarginUtils {
    /**
     * margins is {left, top, right, bottom} in pixels; a null or short array leaves the views as they are.
     */
    @JvmStatic
    fun applyMargins(margins: IntArray?, vararg views: View?) {
        if (margins == null || margins.size < 4) return
        for (view in views) {
            val lp = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: continue
            lp.setMargins(margins[0], margins[1], margins[2], margins[3])
            view.layoutParams = lp
        }
    }
}
