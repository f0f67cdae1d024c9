// Stand-in for the UI SDK's view helper: visibility and the corner masks that cover rounded screen corners.
package com.ss.android.ugc.aweme.base.utils

import android.view.View

object ViewUtils {
    @JvmStatic
    fun setVisibility(view: View?, visibility: Int) {
        if (view != null && view.visibility != visibility) view.visibility = visibility
    }

    /**
     * config is null when no corner mask is wanted; otherwise config[0] is the mask size in pixels.
     */
    @JvmStatic
    fun applyCornerConfig(config: IntArray?, vararg views: View?) {
        views.forEach { view ->
            view ?: return@forEach
            if (config == null || config.isEmpty()) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                view.layoutParams?.let {
                    it.width = config[0]
                    it.height = config[0]
                    view.layoutParams = it
                }
            }
        }
    }
}
