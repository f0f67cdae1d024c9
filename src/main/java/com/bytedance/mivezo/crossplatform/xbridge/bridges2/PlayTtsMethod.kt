/*
 * Bridge method that passes "ttsId" and "content" to WebTtsPlayManager.playTTS and answers code 1
 * straight away; missing keys reach playTTS as empty strings through optString.
 */
package com.bytedance.mivezo.crossplatform.xbridge.bridges2

import com.bytedance.common.utility.Logger
import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.bytedance.ies.bullet.service.base.bridge.XBridgeProvider
import org.json.JSONObject

/**
 * "playtts": reads "content" aloud; the progress reaches the page as sendTTSResult events with the
 * same "ttsId".
 */
class PlayTtsMethod(private val providerFactory: ServiceRegistry) : XBridgeProvider {
    override val access: XBridgeProvider.BridgeAccess
        get() = XBridgeProvider.BridgeAccess.PUBLIC
    override val name: String
        get() = "playtts"
    override val isEnabled: Boolean
        get() = true

    override fun invoke(params: JSONObject, callback: XBridgeProvider.BridgeCallback) {
        Logger.d("JSB", "calling $name, $params")
        WebTtsPlayManager.playTTS(providerFactory, params.optString("ttsId"), params.optString("content"))
        // Code 1 only means the request was handed over, not that speech started or finished.
        callback.onResult(JSONObject().put("code", 1).put("data", JSONObject()))
    }

    override fun onDestroy() {
    }
}
