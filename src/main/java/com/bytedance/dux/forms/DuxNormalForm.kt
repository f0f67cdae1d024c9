/*
 * A form that exposes its edit text, action text and action image views; callers may read them,
 * but only this class assigns them.
 */
package com.bytedance.dux.forms

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText

class DuxNormalForm : AbsDuxForm() {
    lateinit var editText: AppCompatEditText
        private set
    lateinit var actionTextView: TextView
        private set
    lateinit var actionImageView: ImageView
        private set
}
