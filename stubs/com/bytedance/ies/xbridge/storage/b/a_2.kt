// Stand-in for the bridge SDK's built-in method x.setStorageItem: stores a value in the app preferences.
package com.bytedance.ies.xbridge.storage.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*
import com.bytedance.ies.xbridge.Storage

class a_2 : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.setStorageItem"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        val key = ParamUtils.getString(params, "key")
        if (key.isEmpty() || !params.has("data")) return Builtins.failure(callback, -3, "key or data is missing")
        val prefs = Storage.prefs(contextFactory) ?: return Builtins.unsupported(callback, d())
        prefs.edit().putString(key, org.json.JSONObject().put("v", params.getValue("data").raw()).toString()).apply()
        Builtins.success(callback)
    }
}
