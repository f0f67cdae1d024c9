// Stand-in for the bridge SDK's built-in method x.getStorageItem: reads a value from the app preferences.
package com.bytedance.ies.xbridge.storage.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*
import com.bytedance.ies.xbridge.Storage

class b_2 : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.getStorageItem"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        val key = ParamUtils.getString(params, "key")
        if (key.isEmpty()) return Builtins.failure(callback, -3, "key is missing")
        val prefs = Storage.prefs(contextFactory) ?: return Builtins.unsupported(callback, d())
        val stored = prefs.getString(key, null)?.let { org.json.JSONObject(it).opt("v") }
        Builtins.success(callback, mapOf("data" to stored))
    }
}
