// Stand-in for the bridge SDK's built-in method x.close: closes the page through the host router.
package com.bytedance.ies.xbridge.route.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*

class b_2 : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.close"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        val router = Builtins.depends()?.routerDepend ?: return Builtins.unsupported(callback, d())
        if (router.closeView(contextFactory, type, null, false)) Builtins.success(callback) else Builtins.failure(callback, 0, "close failed")
    }
}
