/*
 * Form layout that adds nothing to AbsDuxForm; JvmOverloads gives Java callers the three usual
 * View constructors.
 */
package com.bytedance.dux.forms

import android.content.Context
import android.util.AttributeSet

class DuxFloatForm @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AbsDuxForm(context, attrs, defStyleAttr)
