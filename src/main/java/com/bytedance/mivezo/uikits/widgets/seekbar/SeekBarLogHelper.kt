/*
 * Writes one debug log line per touch event for the seek bar touch classes. The line names the
 * masked action, the owning class, the handler, the stage and an optional result. Each function
 * here first asks PatchProxy and, when it reports support, returns the proxy's result instead of
 * running its own body.
 */
package com.bytedance.mivezo.uikits.widgets.seekbar

import android.view.MotionEvent
import com.bytedance.common.utility.Logger
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object SeekBarLogHelper {

  @JvmStatic
  var changeQuickRedirect: ChangeQuickRedirect? = null

  private fun actionName(event: MotionEvent): String {

    val proxyResult = PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 12549)
    if (proxyResult.isSupported) {
      return proxyResult.result as String
    }

    // Pointer down, pointer up and any other masked action map to an empty string, so the log line
    // shows no action name for them.
    return when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> "down"
      MotionEvent.ACTION_MOVE -> "move"
      MotionEvent.ACTION_CANCEL -> "cancel"
      MotionEvent.ACTION_UP -> "up"
      else -> ""
    }
  }

  fun logEvent(
    event: MotionEvent,
    owner: String,
    processor: String,
    stage: String,
    result: Boolean? = null
  ) {

    if (PatchProxy.proxy(arrayOf<Any?>(event, owner, processor, stage, result), this, changeQuickRedirect, false, 12550).isSupported) {
      return
    }

    Logger.d("SeekBarLogHelper", "event is ${actionName(event)} in $owner's $processor, stage is $stage and result is $result")
  }
}
