// Stand-in for the bridge SDK's built-in method x.removeStorageItem: removes a value from the app preferences.
package com.bytedance.ies.xbridge.storage.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*
import com.bytedance.ies.xbridge.Storage

class c_2 : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.removeStorageItem"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        val key = ParamUtils.getString(params, "key")
        if (key.isEmpty()) return Builtins.failure(callback, -3, "key is missing")
        val prefs = Storage.prefs(contextFactory) ?: return Builtins.unsupported(callback, d())
        prefs.edit().remove(key).apply()
        Builtins.success(callback)
    }
}
