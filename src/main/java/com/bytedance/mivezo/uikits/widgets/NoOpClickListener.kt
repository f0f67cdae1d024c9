/*
 * Click listener that does nothing, so a view can be clickable and take clicks without side
 * effects.
 */
package com.bytedance.mivezo.uikits.widgets

import android.view.View

object NoOpClickListener : View.OnClickListener {
  override fun onClick(v: View?) = Unit
}
