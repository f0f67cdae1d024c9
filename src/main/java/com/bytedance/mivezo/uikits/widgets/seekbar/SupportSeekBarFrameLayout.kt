/*
 * A FrameLayout that gives a SeekBarTouchDelegate, set with setDelegate, first claim on touches.
 * onInterceptTouchEvent forwards each event to it, and once the delegate handles one, the layout
 * takes over the gesture and asks its ancestors not to intercept. onTouchEvent then forwards the
 * following events again and reports them consumed while the delegate handles them. The exceptions
 * are up and cancel, which fall through to FrameLayout handling. With no delegate, or with
 * enableDelegate false, both handlers behave like a plain FrameLayout.
 */
package com.bytedance.mivezo.uikits.widgets.seekbar

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class SupportSeekBarFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  companion object {
    @JvmStatic
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private const val TAG = "SupportSeekBarFrameLayout"
  }


  private var delegate: SeekBarTouchDelegate? = null

  /**
   * Checked on every forwarded event, so clearing it in the middle of a gesture stops forwarding
   * from the next event on.
   */
  var enableDelegate = true

  fun setDelegate(delegate: SeekBarTouchDelegate) {

    if (PatchProxy.proxy(arrayOf<Any>(delegate), this, changeQuickRedirect, false, 12553).isSupported) {
      return
    }

    this.delegate = delegate
  }

  private fun forwardToDelegate(event: MotionEvent): Boolean {

    val proxyResult = PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 12557)
    if (proxyResult.isSupported) {
      return proxyResult.result as Boolean
    }

    if (!enableDelegate) {
      return false
    }

    return delegate?.dispatchTouch(event) ?: false
  }

  private fun shouldConsumeTouch(event: MotionEvent): Boolean {

    val proxyResult = PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 12558)
    if (proxyResult.isSupported) {
      return proxyResult.result as Boolean
    }

    val forward = forwardToDelegate(event)
    // Up and cancel are still forwarded so the delegate sees the gesture end, but they return
    // false so super.onTouchEvent also handles them.
    val result = if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
      false
    } else {
      forward
    }
    return result
  }

  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {

    val proxyResult = PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 12554)
    if (proxyResult.isSupported) {
      return proxyResult.result as Boolean
    }

    SeekBarLogHelper.logEvent(event, TAG, "onInterceptTouchEvent", "begin")
    if (forwardToDelegate(event)) {
      // Returning true makes this layout the target of the rest of the gesture, and disallowing
      // intercept keeps scrolling parents from taking it away.
      requestDisallowInterceptTouchEvent(true)
      SeekBarLogHelper.logEvent(event, TAG, "onInterceptTouchEvent", "end", true)
      return true
    }
    SeekBarLogHelper.logEvent(event, TAG, "onInterceptTouchEvent", "end", false)
    return super.onInterceptTouchEvent(event)
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {

    val proxyResult = PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 12555)
    if (proxyResult.isSupported) {
      return proxyResult.result as Boolean
    }

    SeekBarLogHelper.logEvent(event, TAG, "onTouch", "begin")
    if (shouldConsumeTouch(event)) {
      SeekBarLogHelper.logEvent(event, TAG, "onTouch", "end", true)
      return true
    }
    SeekBarLogHelper.logEvent(event, TAG, "onTouch", "end", false)
    return super.onTouchEvent(event)
  }
}
