/*
 * Puts the text on the clipboard as plain text under the label. A null context or a missing
 * clipboard service does nothing, and null text becomes empty.
 */
package com.ss.android.ugc.aweme.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * 写剪贴板
 */
object ClipboardHelper {
    @JvmStatic
    fun copyText(label: String?, context: Context?, text: CharSequence?) {
        val manager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        manager.setPrimaryClip(ClipData.newPlainText(label, text ?: ""))
    }
}
