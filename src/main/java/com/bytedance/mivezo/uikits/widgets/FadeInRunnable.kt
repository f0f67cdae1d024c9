/*
 * Fades the given panel in from fully transparent to opaque over 200 ms, then fixes its alpha at
 * 1.
 */
package com.bytedance.mivezo.uikits.widgets

import android.view.animation.AlphaAnimation

class FadeInRunnable(private val panel: OverlayPanelLayout) : Runnable {

  override fun run() {
    AlphaAnimation(0f, 1f).apply {
      duration = 200
      panel.startAnimation(this)
    }
    panel.alpha = 1f
  }
}
