/*
 * Bridge method that forwards a page event to AppLog.onEventV3, taking the name from "eventName"
 * and the payload from the "params" object. A missing or empty name fails with -3, and nothing is
 * logged.
 */
package com.bytedance.mivezo.crossplatform.xbridge.bridges2

import com.bytedance.applog.AppLog
import com.bytedance.common.utility.Logger
import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.bytedance.ies.bullet.service.base.bridge.XBridgeProvider
import org.json.JSONObject

/**
 * "sendLog": reports the page's event "eventName" with its "params" to the app log.
 */
class SendLogMethod(private val providerFactory: ServiceRegistry) : XBridgeProvider {
    override val access: XBridgeProvider.BridgeAccess
        get() = XBridgeProvider.BridgeAccess.PUBLIC
    override val name: String
        get() = "sendLog"
    override val isEnabled: Boolean
        get() = true

    override fun invoke(params: JSONObject, callback: XBridgeProvider.BridgeCallback) {
        Logger.d("JSB", "calling $name, $params")
        val eventName = params.optString("eventName")
        if (eventName.isEmpty()) {
            callback.onError(-3, "eventName is empty")
            return
        }
        // optJSONObject gives null when "params" is missing or not an object, and an empty object
        // is sent in that case.
        AppLog.onEventV3(eventName, params.optJSONObject("params") ?: JSONObject())
        callback.onResult(JSONObject().put("code", 1).put("data", JSONObject()))
    }

    override fun onDestroy() {
    }
}
