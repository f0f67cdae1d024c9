/*
 * Moves focus to the given view, then passes that same view to KeyboardUtils.a.
 */
package com.bytedance.mivezo.uikits.widgets

import android.view.View

import com.ss.android.ugc.aweme.base.utils.KeyboardUtils

class FocusKeyboardRunnable(private val editText: View) : Runnable {
  override fun run() {
    editText.requestFocus()
    KeyboardUtils.a(editText)
  }
}
