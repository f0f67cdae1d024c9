// Stand-in for the UI SDK's visibility helper: sets a view's visibility when it differs.
package com.ss.android.ugc.aweme.base.utils

import android.view.View

object ViewVisibilityUtils {
    @JvmStatic
    fun setVisibility(view: View?, visibility: Int) {
        if (view != null && view.visibility != visibility) view.visibility = visibility
    }
}
