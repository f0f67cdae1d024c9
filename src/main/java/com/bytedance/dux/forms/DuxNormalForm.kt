/*
 * Form layout exposing an edit field plus an action text and an image view; each is lateinit and
 * privately settable, so reading one before it is assigned throws.
 */
package com.bytedance.dux.forms

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText

class DuxNormalForm @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AbsDuxForm(context, attrs, defStyleAttr) {
    lateinit var editText: AppCompatEditText
        private set
    lateinit var actionTextView: TextView
        private set
    lateinit var actionImageView: ImageView
        private set
}
