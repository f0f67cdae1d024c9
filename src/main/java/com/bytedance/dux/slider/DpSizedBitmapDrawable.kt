/*
 * Bitmap drawable that reports a fixed intrinsic size of 14 by 18 dp, converted to pixels with the
 * system display metrics instead of the resources passed in, and rounded to the nearest pixel.
 */
package com.bytedance.dux.slider

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import kotlin.math.roundToInt

// 定义设计规范中图标的大小（以 dp 为单位）
internal class DpSizedBitmapDrawable(private val resources: Resources, bitmap: Bitmap) :
  BitmapDrawable(resources, bitmap) {
  /**
   * For example, at a display density of 2.0, 14 dp becomes 28 pixels.
   */
  override fun getIntrinsicWidth(): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
      14f,
      Resources.getSystem().displayMetrics
    ).roundToInt()
  }

  override fun getIntrinsicHeight(): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
      18f,
      Resources.getSystem().displayMetrics
    ).roundToInt()
  }
}
