/*
 * A plain view whose background color is picked from a style attribute read at construction;
 * setStyle can change it later.
 */
package com.bytedance.dux.divider

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

/**
 * 根据style属性设置背景颜色的分割线
 */
class DuxDivider @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
  companion object {
    private const val STYLE_HEAVY = 0
    private const val STYLE_NORMAL = 1
    private const val STYLE_LIGHT = 2
  }

  private var style = STYLE_HEAVY

  init {
    val ta = context.theme.obtainStyledAttributes(attrs, intArrayOf(2130968949), 0, 0)
    try {
      // A missing attribute gives 0, which is the heavy style.
      style = ta.getInt(0, 0)
    } finally {
      ta.recycle()
    }

    setStyle(style)

  }

  fun setStyle(style: Int) {
    when (style) {
      STYLE_NORMAL -> {
        setBackgroundColor(ContextCompat.getColor(context, 2131099821))
      }
      STYLE_LIGHT -> {
        setBackgroundColor(ContextCompat.getColor(context, 2131099673))
      }
      else -> {
        setBackgroundColor(ContextCompat.getColor(context, 2131099820))
      }
    }
  }
}
