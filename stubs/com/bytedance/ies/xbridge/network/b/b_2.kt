// Stand-in for the bridge SDK's built-in method x.request: makes an HTTP request and answers the response.
package com.bytedance.ies.xbridge.network.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*
import com.bytedance.ies.xbridge.Network

class b_2 : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.request"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        val url = ParamUtils.getString(params, "url")
        if (url.isEmpty()) return Builtins.failure(callback, -3, "url is empty")
        Network.request(url, ParamUtils.getString(params, "method").ifEmpty { "GET" },
            ParamUtils.getObject(params, "header")?.toHashMap(), if (params.has("body")) params.getValue("body").raw() else null) { code, body, error ->
            if (error != null) Builtins.failure(callback, 0, error) else Builtins.success(callback, mapOf("httpCode" to code, "response" to body))
        }
    }
}
