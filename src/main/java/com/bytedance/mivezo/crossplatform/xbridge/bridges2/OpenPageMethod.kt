/*
 * Bridge method that opens another page from a schema string. The schema comes from "url", or from
 * "schema" when "url" is empty or missing. The registry's Context and the service looked up for am
 * must both exist. router.a then gets the context and the parsed Uri, and its boolean result
 * becomes code 1 or 0 in the answer.
 */
package com.bytedance.mivezo.crossplatform.xbridge.bridges2

import android.content.Context
import android.net.Uri
import com.bytedance.common.utility.Logger
import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.bytedance.ies.bullet.service.base.am
import com.bytedance.ies.bullet.service.base.bridge.XBridgeProvider
import org.json.JSONObject

/**
 * "openPage": opens the schema in "url" (or "schema") in a new container page.
 */
class OpenPageMethod(private val providerFactory: ServiceRegistry) : XBridgeProvider {
    override val access: XBridgeProvider.BridgeAccess
        get() = XBridgeProvider.BridgeAccess.PROTECT
    override val name: String
        get() = "openPage"
    override val isEnabled: Boolean
        get() = true

    override fun invoke(params: JSONObject, callback: XBridgeProvider.BridgeCallback) {
        Logger.d("JSB", "calling $name, $params")
        // Example: {"schema": "s"} has no "url", so optString gives an empty string and "s" is
        // used.
        val schema = params.optString("url").ifEmpty { params.optString("schema") }
        if (schema.isEmpty()) {
            // -3 marks missing input, unlike the 0 used below when there is nothing to open from.
            callback.onError(-3, "url is empty")
            return
        }
        val context = providerFactory.get(Context::class.java)
        val router = com.bytedance.ies.bullet.service.base.d.e.a.a().a(am::class.java)
        if (context == null || router == null) {
            callback.onError(0, "no page to open from")
            return
        }
        val opened = router.a(context, Uri.parse(schema))
        callback.onResult(JSONObject().put("code", if (opened) 1 else 0).put("data", JSONObject()))
    }

    override fun onDestroy() {
    }
}
