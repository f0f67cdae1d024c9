// Stand-in for the bridge SDK's built-in method x.getStorageInfo: lists the keys in the app preferences.
package com.bytedance.ies.xbridge.storage.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*
import com.bytedance.ies.xbridge.Storage

class d_2 : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.getStorageInfo"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        val prefs = Storage.prefs(contextFactory) ?: return Builtins.unsupported(callback, d())
        Builtins.success(callback, mapOf("keys" to prefs.all.keys.toList()))
    }
}
