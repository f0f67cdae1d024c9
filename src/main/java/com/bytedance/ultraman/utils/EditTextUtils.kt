/*
 * Adds Kotlin extensions to EditText that report the text after each change and react to the
 * keyboard search action, plus an object that exposes both as static methods for Java callers.
 */
package com.bytedance.ultraman.utils

import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText

fun EditText.addAfterTextChangeListener(onTextChangeAfter: (text: String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            // A null Editable is reported as an empty string, so the callback never receives null.
            onTextChangeAfter(editable?.toString() ?: "")
        }
    })
}

fun EditText.setSearchActionListener(handleSearchViewAction: (text: String, view: EditText) -> Unit) {
    setOnEditorActionListener { v, actionId, _ ->
        return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Passes the receiver EditText rather than the listener's TextView parameter, which
            // matches the callback's EditText type.
            handleSearchViewAction(v.text.toString(), this@setSearchActionListener)
            true
        } else false
    }
}

object EditTextUtils {
    @JvmStatic
    fun addAfterTextChangeListener(editText: EditText, onTextChangeAfter: (text: String) -> Unit) =
        editText.addAfterTextChangeListener(onTextChangeAfter)

    @JvmStatic
    fun setSearchActionListener(editText: EditText, handleSearchViewAction: (text: String, view: EditText) -> Unit) =
        editText.setSearchActionListener(handleSearchViewAction)
}
