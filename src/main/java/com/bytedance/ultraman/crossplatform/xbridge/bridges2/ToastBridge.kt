/*
 * Shows the caller's text as a toast and always replies with code 1 and an empty data object.
 */
package com.bytedance.ultraman.crossplatform.xbridge.bridges2

import com.bytedance.common.utility.Logger
import com.bytedance.ies.bullet.service.base.bridge.XBridgeProvider
import com.bytedance.mivezo.uikits.utils.ToastHelper
import org.json.JSONObject

class ToastBridge : XBridgeProvider {

    override val access: XBridgeProvider.BridgeAccess
        get() = XBridgeProvider.BridgeAccess.PROTECT

    override val name: String
        get() = "toast"

    override val isEnabled: Boolean
        get() = true

    override fun invoke(params: JSONObject, callback: XBridgeProvider.BridgeCallback) {
        Logger.d("JSB", "calling $name, $params")
        // optString gives an empty string when text is missing, and takeIf filters that out. An
        // absent or empty text shows no toast, but the success reply below is still sent.
        params.optString("text").takeIf { it.isNotEmpty() }
                ?.also {
                    ToastHelper.showToast(it)
                }
        JSONObject().apply {
            put("code", 1)
            put("data", JSONObject())
        }.also {
            callback.onResult(it)
        }

    }

    override fun onDestroy() {
    }
}
