/*
 * Ties connectivity broadcasts to a SmartImageView's window attachment. bindToImageView stores the
 * view weakly and listens for its attach state, and the receiver is registered while the view is
 * attached and unregistered on detach. At registration it records whether the network is
 * available. On each CONNECTIVITY_ACTION broadcast it compares the new state with that record, and
 * on a change from unavailable to available, while the view's d() is false, it calls f() and m()
 * on the view's controller.
 */
package com.bytedance.mivezo.uikits.widgets.smart_image

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer
import com.ss.android.ugc.aweme.utils.NetworkUtils
import java.lang.ref.WeakReference

class NetworkChangeReceiver : BroadcastReceiver(), View.OnAttachStateChangeListener {

  private companion object {

    @JvmStatic
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * A single filter shared by all instances, matching only CONNECTIVITY_ACTION.
     */
    private val connectivityFilter = IntentFilter().apply {
      addAction(ConnectivityManager.CONNECTIVITY_ACTION)
    }

    /**
     * Returns what registerReceiver returns. If registration throws, the exception is rethrown
     * unless ReceiverRegisterCrashOptimizer.fixedOpen() is true; in that case registration goes
     * through that class instead.
     */
    fun registerReceiverSafely(
        context: Context,
        broadcastReceiver: BroadcastReceiver?,
        connectivityFilter: IntentFilter?
    ): Intent? {

      val proxyResult = PatchProxy.proxy(arrayOf<Any?>(context, broadcastReceiver, connectivityFilter), null, changeQuickRedirect, true, 12579)
      if (proxyResult.isSupported) {
        return proxyResult.result as Intent?
      }

      return try {
        context.registerReceiver(broadcastReceiver, connectivityFilter)
      } catch (e: Exception) {
        if (!ReceiverRegisterCrashOptimizer.fixedOpen()) {
          throw e
        }
        ReceiverRegisterCrashOptimizer.registerReceiver(broadcastReceiver, connectivityFilter)
      }
    }
  }

  /**
   * Held weakly so the receiver does not keep the view alive; get() can return null, and each use
   * handles that.
   */
  private var viewRef: WeakReference<SmartImageView>? = null
  private var connected: Boolean = false

  /**
   * Unregisters only when the old view is attached, because registration happens only while a view
   * is attached.
   */
  private fun detachFromView() {

    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 12582).isSupported) {
      return
    }

    viewRef?.get()?.apply {
      removeOnAttachStateChangeListener(this@NetworkChangeReceiver)
      if (isAttachedToWindow) {
        context?.unregisterReceiver(this@NetworkChangeReceiver)
      }
    }
  }

  override fun onViewAttachedToWindow(v: View?) {
    if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 12580).isSupported) {
      return
    }

    registerNetworkReceiver(v)
  }

  override fun onViewDetachedFromWindow(v: View?) {
    if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 12581).isSupported) {
      return
    }

    // Pairs with the registration done in onViewAttachedToWindow.
    v?.context?.unregisterReceiver(this)
  }

  private fun registerNetworkReceiver(v: View?) {

    if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 12578).isSupported) {
      return
    }

    // A snapshot taken before registering, which later broadcasts compare against; a null view
    // counts as not connected.
    connected = v?.run {
      NetworkUtils.isNetworkAvailable(context)
    } ?: false

    v?.run {
      context?.run {
        registerReceiverSafely(context, this@NetworkChangeReceiver, connectivityFilter)
      }
    }
  }

  fun bindToImageView(view: SmartImageView?) {
    if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 12577).isSupported) {
      return
    }

    // Releases the previously bound view first so this receiver is not left registered for it.
    detachFromView()
    viewRef = WeakReference(view)

    // A view that is already attached gets no attach callback, so registration happens here.
    if (view != null && view.isAttachedToWindow) {
      registerNetworkReceiver(view)
    }

    // Removing before adding keeps the listener from being added twice to the same view.
    view?.removeOnAttachStateChangeListener(this)
    view?.addOnAttachStateChangeListener(this)
  }

  override fun onReceive(context: Context?, intent: Intent?) {
    if (PatchProxy.proxy(arrayOf<Any?>(context, intent), this, changeQuickRedirect, false, 12576).isSupported) {
      return
    }

    if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
      val currentConnected = context?.run {
        NetworkUtils.isNetworkAvailable(context)
      }
      // Example: with connected false, a broadcast that finds the network available gives
      // networkResumed true and sets connected to true; a second such broadcast gives false. A
      // null context counts as not connected.
      val networkResumed = currentConnected == true && !connected
      connected = currentConnected == true

      val view = viewRef?.get()
      val animatable = view?.d() ?: false

      // When the view has been collected, animatable is false but the controller lookups yield
      // null, so nothing runs.
      if (networkResumed && !animatable) {
        (view?.controller as? com.facebook.drawee.controller.AbstractDraweeController)?.apply {
          f()
        }
        view?.controller?.run {
          m()
        }
      }
    }
  }

}
