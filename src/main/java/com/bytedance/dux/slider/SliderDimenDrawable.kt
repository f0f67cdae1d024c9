/*
 * A bitmap drawable that reports its intrinsic size from the slider icon dimension resources
 * rather than from the bitmap's pixel size, truncated to whole pixels.
 */
package com.bytedance.dux.slider

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

// 定义设计规范中图标的大小
internal class SliderDimenDrawable(private val resources: Resources, bitmap: Bitmap) :
  BitmapDrawable(resources, bitmap) {
  override fun getIntrinsicWidth(): Int {
    return resources.getDimension(R.dimen.dux_slider_icon_width).toInt()
  }

  override fun getIntrinsicHeight(): Int {
    return resources.getDimension(R.dimen.dux_slider_icon_height).toInt()
  }
}
