/*
 * Remembers a cache key from each load request and, once the image reports that it has been shown,
 * looks up a bitmap under that key and sets it as the drawee hierarchy's progress and failure
 * image. a(request) cancels any pending refresh, hands the request to the base view, works out
 * cacheKey, installs the proxy listener with a shown callback that posts refreshRunnable, and then
 * calls applyPreviewFrame once right away. The proxy listener passes every display callback on to
 * the listener the caller set. cacheKey and the owned cachedFrame reference are the state these
 * methods share.
 */
package com.bytedance.mivezo.uikits.widgets.smart_image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lighten.core.c.k
import com.bytedance.lighten.core.o
import com.bytedance.lighten.core.t
import com.bytedance.lighten.loader.SmartImageView
import com.facebook.drawee.drawable.ScaleTypeDrawable
import com.facebook.drawee.drawable.ScalingUtils

class AnimatedSmartImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SmartImageView(context, attrs, defStyleAttr) {

  private companion object {
    @JvmStatic
    private var changeQuickRedirect: ChangeQuickRedirect? = null
  }
  /**
   * One listener is created on first use and reused by setImageDisplayListener and a(request), so
   * the delegate and the shown callback live on the same object.
   */
  private val proxyListenerLazy = lazy {
    ProxyListenerFactory.createProxyListener()
  }

  /**
   * Marker value meaning no key: applyPreviewFrame returns early while it is set, and a(request)
   * restores it when the request is null or D() returns false.
   */
  private var cacheKey: String = "cache_key_no_cache_available"

  /**
   * Holds the reference returned by the cache lookup; each replacement closes the previous one, so
   * the view keeps at most one open reference at a time.
   */
  private var cachedFrame: com.facebook.common.references.CloseableReference<Bitmap>? = null

  /**
   * Posted from the shown callback rather than run inline; a(request) removes any pending post
   * before starting a new load.
   */
  private val refreshRunnable: Runnable = object : Runnable {
    override fun run() {

      if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 12567).isSupported) {
        return
      }

      applyPreviewFrame()
    }
  }

  private fun applyPreviewFrame() {

    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 12574).isSupported) {
      return
    }

    if (cacheKey == "cache_key_no_cache_available") {
      return
    }
    // Cleared before the lookup so that, if no valid frame is found, no older frame stays as the
    // progress image; the failure image is not reset here.
    hierarchy.setProgressBarImage(null)
    val previousFrame = cachedFrame
    cachedFrame = com.bytedance.lighten.loader.a_2.b().a(animPreviewFrameCacheKey)
    // The old reference is closed only after the field points at the new one.
    previousFrame?.close()
    // The bitmap is used only when isValid() is true; the result stays in cachedFrame.
    if (cachedFrame?.isValid() == true) {
      val bitmap = cachedFrame?.get()
      // A recycled bitmap cannot be drawn, so the progress image stays empty.
      if (bitmap?.isRecycled == true) {
        hierarchy.setProgressBarImage(null)
      } else {
        // One drawable is passed to both setProgressBarImage and setFailureImage, followed by setFadeDuration(0).
        val progressBarDrawable: Drawable =
            ScaleTypeDrawable(
                BitmapDrawable(bitmap),
                ScalingUtils.ScaleType.CENTER_CROP)

        hierarchy.run {
          setProgressBarImage(progressBarDrawable)
          setFailureImage(progressBarDrawable)
          setFadeDuration(0)
        }
      }
    }
  }

  private val animPreviewFrameCacheKey: String
    get() = cacheKey

  /**
   * The caller's listener is stored as the proxy's delegate, and the base view receives the proxy.
   * Passing null clears the delegate but leaves the proxy installed.
   */
  override fun setImageDisplayListener(listener: k?) {
    if (PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 12573).isSupported) {
      return
    }

    getProxyImageDisplayListener().setDelegateListener(listener)
    super.setImageDisplayListener(getProxyImageDisplayListener())
  }

  override fun a(request: t?) {
    if (PatchProxy.proxy(arrayOf<Any?>(request), this, changeQuickRedirect, false, 12569).isSupported) {
      return
    }

    // Cancelled before the new load so a refresh queued for the previous request does not run
    // afterwards.
    removeCallbacks(refreshRunnable)
    super.a(request)

    if (request == null || !request.D()) {
      cacheKey = "cache_key_no_cache_available"
      return
    }

    // If K() is null or K().b() is true, the key is the string form of request.a(), or the marker
    // when that is null; otherwise it is the first element of K().a(), cast to String.
    cacheKey = if (request.K() == null || request.K().b()) {
      request.a()?.toString() ?: "cache_key_no_cache_available"
    } else {
      request.K().a()[0] as String
    }

    val proxyListener = getProxyImageDisplayListener()
    // Replaces the callback from any earlier load; it posts the refresh instead of applying the
    // frame inside the listener call.
    proxyListener.setShownCallback {
      if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 12565).isSupported) {
        return@setShownCallback
      }

      post(refreshRunnable)
    }
    // Registers the proxy with the base view even if the caller never called
    // setImageDisplayListener.
    super.setImageDisplayListener(proxyListener)
    // Applies a frame that is already cached under the new key without waiting for the shown
    // callback.
    applyPreviewFrame()
  }

  private fun getProxyImageDisplayListener(): ProxyImageDisplayListener {

    val proxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 12571)
    if (proxyResult.isSupported) {
      return proxyResult.result as ProxyImageDisplayListener
    }

    return proxyListenerLazy.value
  }

  private object ProxyListenerFactory {

    @JvmStatic
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun createProxyListener(): ProxyImageDisplayListener {

      val proxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 12566)
      if (proxyResult.isSupported) {
        return proxyResult.result as ProxyImageDisplayListener
      }

      return ProxyImageDisplayListener()
    }
  }

  /**
   * Forwards each a overload to delegateListener when one is set. Only the four-argument overload
   * also invokes shownCallback, and it does so after the delegate.
   */
  private class ProxyImageDisplayListener(
      private var delegateListener: k? = null,
      private var shownCallback: (() -> Unit)? = null
  ): k {

    companion object {
      @JvmStatic
      var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun setDelegateListener(listener: k?) {
      this.delegateListener = listener
    }

    fun setShownCallback(callback: (() -> Unit)?) {
      this.shownCallback = callback
    }

    override fun a(uri: Uri?) {
      if (PatchProxy.proxy(arrayOf<Any?>(uri), this, changeQuickRedirect, false, 12561).isSupported) {
        return
      }

      delegateListener?.a(uri)
    }

    override fun a(uri: Uri?, view: View?) {
      if (PatchProxy.proxy(arrayOf<Any?>(uri, view), this, changeQuickRedirect, false, 12563).isSupported) {
        return
      }

      delegateListener?.a(uri, view)
    }

    override fun a(uri: Uri?, info: o?) {
      if (PatchProxy.proxy(arrayOf<Any?>(uri, info), this, changeQuickRedirect, false, 12559).isSupported) {
        return
      }

      delegateListener?.a(uri, info)
    }

    override fun a(uri: Uri?, throwable: Throwable?) {
      if (PatchProxy.proxy(arrayOf<Any?>(uri, throwable), this, changeQuickRedirect, false, 12562).isSupported) {
        return
      }

      delegateListener?.a(uri, throwable)
    }

    override fun a(uri: Uri?, view: View?, throwable: Throwable?) {
      if (PatchProxy.proxy(arrayOf<Any?>(uri, view, throwable), this, changeQuickRedirect, false, 12564).isSupported) {
        return
      }

      delegateListener?.a(uri, view, throwable)
    }

    override fun a(uri: Uri?, view: View?, info: o?, animatable: Animatable?) {
      if (PatchProxy.proxy(arrayOf<Any?>(uri, view, info, animatable), this, changeQuickRedirect, false, 12560).isSupported) {
        return
      }

      delegateListener?.a(uri, view, info, animatable)
      shownCallback?.invoke()
    }

  }
}
