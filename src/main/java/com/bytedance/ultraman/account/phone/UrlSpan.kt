/*
 * On click, passes the application context and the stored url to h.a, then calls a() on the
 * result.
 */
package com.bytedance.ultraman.account.phone

import android.view.View
import androidx.annotation.ColorInt
import com.bytedance.router.h
import com.bytedance.ultraman.utils.getAppContext

class UrlSpan(@ColorInt color: Int, text: String, private val url: String) : ColoredClickableSpan(color, text) {

    override fun onClick(view: View) {
        h.a(getAppContext(), url).a()
    }
}
