// Stand-in for the bridge SDK's built-in method x.getSettings: answers host settings.
package com.bytedance.ies.xbridge.info.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*

class c_2 : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.getSettings"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        val app = Builtins.depends()?.contextDepend ?: return Builtins.unsupported(callback, d())
        val keys = ParamUtils.getString(params, "keys").split(",").filter { it.isNotEmpty() }
        val values = app.getSettings(keys.map { com.bytedance.ies.xbridge.base.runtime.a.a_2(it, "string") })
        Builtins.success(callback, mapOf("settings" to values.associate { it.key to it.value }))
    }
}
