/*
 * Matches only views whose runtime class is exactly View, because isAssignableFrom fails for every
 * subclass, and measures each of them as 0.
 */
package com.bytedance.ugc.map.views

import android.view.View
import com.bytedance.ugc.map.core.ViewHelperBase

object PlainViewHelper : ViewHelperBase<View>() {
    override fun castView(view: View): View? {
        return if (view.javaClass.isAssignableFrom(View::class.java)) view else null
    }

    override fun measureView(view: View): Int {
        return 0
    }
}
