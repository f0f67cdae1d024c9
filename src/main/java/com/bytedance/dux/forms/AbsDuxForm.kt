/*
 * Base ConstraintLayout for the form widgets, holding text watchers only through weak references;
 * the lateinit list must be assigned before it is first read.
 */
package com.bytedance.dux.forms

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import java.lang.ref.WeakReference

abstract class AbsDuxForm protected constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : ConstraintLayout(context, attrs, defStyleAttr) {
    protected lateinit var textWatchers: ArrayList<WeakReference<TextWatcher>>
}
