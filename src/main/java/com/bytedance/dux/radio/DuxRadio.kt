/*
 * A radio button that keeps all AppCompatRadioButton behaviour and defaults its style to the
 * AppCompat radioButtonStyle attribute, so it themes like a standard radio button.
 */
package com.bytedance.dux.radio

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRadioButton

/**
 * <pre>
 * Dux RadioButton Component
 *
 * 单选按钮组件
 * </pre>
 */
class DuxRadio @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.radioButtonStyle
) : AppCompatRadioButton(context, attrs, defStyleAttr) {
    /**
     * Passes the text and buffer type to the superclass unchanged.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
    }
}
