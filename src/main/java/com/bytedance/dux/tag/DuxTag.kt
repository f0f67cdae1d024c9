/*
 * A plain AppCompat text view with two constructors; the three-argument one always hands the
 * superclass a style attribute of 0.
 */
package com.bytedance.dux.tag

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class DuxTag : AppCompatTextView {
  constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
      : super(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
}
