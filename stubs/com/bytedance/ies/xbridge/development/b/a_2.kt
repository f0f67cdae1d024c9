// Stand-in for the bridge SDK's built-in method x.getDebugInfo: answers whether the app is debuggable.
package com.bytedance.ies.xbridge.development.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*

class a_2 : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.getDebugInfo"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        val debuggable = runCatching { Builtins.depends()?.contextDepend?.isDebuggable() }.getOrNull() ?: false
        Builtins.success(callback, mapOf("debuggable" to debuggable))
    }
}
