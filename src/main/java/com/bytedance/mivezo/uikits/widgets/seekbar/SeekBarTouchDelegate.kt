/*
 * Decides for each gesture whether its touch events go to a delegate view. The position of
 * ACTION_DOWN, tested against bounds, sets the choice, the later events of that gesture follow it,
 * and up or cancel ends it. pressedInside is the only state kept between calls, so events must
 * arrive in gesture order.
 */
package com.bytedance.mivezo.uikits.widgets.seekbar

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.bytedance.common.utility.Logger
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class SeekBarTouchDelegate(private val bounds: Rect, private val delegateView: View?) {

  companion object {
    @JvmStatic
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }


  /**
   * Set only on ACTION_DOWN and cleared after the up or cancel event has been routed.
   */
  private var pressedInside: Boolean = false

  fun dispatchTouch(event: MotionEvent): Boolean {

    val proxyResult = PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 12551)
    if (proxyResult.isSupported) {
      return proxyResult.result as Boolean
    }

    // Coordinates are truncated, so a touch at (10.9, 4.2) is tested against bounds as (10, 4).
    val x = event.x.toInt()
    val y = event.y.toInt()
    val sendToDelegate = when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        pressedInside = bounds.contains(x, y)
        pressedInside
      }
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        (pressedInside).also {
          pressedInside = false
        }
      }
      MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
        pressedInside
      }
      MotionEvent.ACTION_MOVE -> {
        pressedInside
      }
      else -> {
        false
      }
    }
    val result = if (sendToDelegate) {
      // With a null delegateView, the event is still judged inside but is reported as not handled.
      delegateView?.onTouchEvent(event) ?: false
    } else {
      false
    }
    Logger.d("SeekBarLogHelper", "sendToDelegate = $sendToDelegate")
    SeekBarLogHelper.logEvent(event, "SeekBarTouchDelegate", "onTouch", "end", result)
    return result
  }
}
