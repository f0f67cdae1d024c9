/*
 * Reports whether the device has no network connection. It takes a Context from the service
 * registry and replies {code: 1, data: {noNet}}, where noNet is the negation of
 * NetworkUtils.isNetworkAvailable.
 */
package com.bytedance.ultraman.crossplatform.xbridge.bridges2

import android.content.Context
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.bytedance.ies.bullet.service.base.bridge.XBridgeProvider
import org.json.JSONObject

class NetworkStatusBridge(private val providerFactory: ServiceRegistry) : XBridgeProvider {

  override val access: XBridgeProvider.BridgeAccess = XBridgeProvider.BridgeAccess.PROTECT
  override val isEnabled = true
  override val name: String = "networkStatus"

  override fun invoke(params: JSONObject, callback: XBridgeProvider.BridgeCallback) {
    Logger.d("JSB", "calling $name, $params")
    val context = providerFactory.get(Context::class.java)
    // When the registry holds no Context, neither onResult nor onError is called, so the page gets
    // no reply.
    if (context != null) {
      val response = JSONObject()
      response.put("code", 1)
      val data = JSONObject()
      data.put("noNet", !NetworkUtils.isNetworkAvailable(context))
      response.put("data", data)
      callback.onResult(response)
    }
  }

  override fun onDestroy() {
  }
}
