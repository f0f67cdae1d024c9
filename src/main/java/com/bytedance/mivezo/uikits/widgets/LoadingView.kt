/*
 * Full-screen frame that inflates the loading_view layout and keeps its AnimationImageView,
 * loading_icon, in step with the frame's own visibility. The icon's e() is called when the frame
 * becomes visible or is attached while visible, and its k() is called for any other visibility.
 */
package com.bytedance.mivezo.uikits.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.ss.android.ugc.aweme.base.ui.AnimationImageView

class LoadingView(
  context: Context,
  attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

  init {
    LayoutInflater.from(context).inflate(R.layout.loading_view, this)
    this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (visibility == View.VISIBLE) {
      findViewById<AnimationImageView>(R.id.loading_icon)?.e()
    }
  }

  /**
   * Sets the label text and makes the label visible; nothing in this class hides the label again.
   */
  fun setLoadingText(text: String) {
    findViewById<TextView>(R.id.loading_tv).text = text
    findViewById<TextView>(R.id.loading_tv).visibility = View.VISIBLE
  }

  /**
   * The icon lookup is null-safe, so this also works if the inflated layout has no loading_icon.
   */
  override fun setVisibility(visibility: Int) {
    super.setVisibility(visibility)
    if (visibility == View.VISIBLE) {
      findViewById<AnimationImageView>(R.id.loading_icon)?.e();
    } else {
      findViewById<AnimationImageView>(R.id.loading_icon)?.k();
    }
  }
}
