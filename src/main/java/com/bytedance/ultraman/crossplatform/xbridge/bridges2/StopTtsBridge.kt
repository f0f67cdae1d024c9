/*
 * Exposes a public bridge call named stoptts that asks WebTtsPlayManager to stop the
 * text-to-speech playback identified by the caller's ttsId, then replies with success.
 */
package com.bytedance.ultraman.crossplatform.xbridge.bridges2

import com.bytedance.common.utility.Logger
import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.bytedance.ies.bullet.service.base.bridge.XBridgeProvider
import com.bytedance.mivezo.crossplatform.xbridge.bridges2.WebTtsPlayManager
import org.json.JSONObject

/**
 * Stop tts audio specified by ttsID
 *
 */
class StopTtsBridge(private val providerFactory: ServiceRegistry) : XBridgeProvider {

  override val access: XBridgeProvider.BridgeAccess
    get() = XBridgeProvider.BridgeAccess.PUBLIC
  override val name: String
    get() = "stoptts"
  override val isEnabled: Boolean
    get() = true

  /**
   * @param params
   *  carries the ttsId
   */
  override fun invoke(params: JSONObject, callback: XBridgeProvider.BridgeCallback) {
    Logger.d("JSB","calling ${name}, $params")
    // optString returns an empty string when ttsId is absent, so stopTTS receives "" rather than
    // null in that case.
    var ttsId = params.optString("ttsId");
    WebTtsPlayManager.stopTTS(providerFactory, ttsId);
    // The reply is fixed at code 1 with an empty data object, because stopTTS's result is never
    // examined.
    var result = JSONObject();
    result.put("code",1)
    var data = JSONObject();
    result.put("data", data)
    callback.onResult(result)
  }

  override fun onDestroy() {
  }

}
