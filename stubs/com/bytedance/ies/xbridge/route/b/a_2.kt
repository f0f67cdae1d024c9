// Stand-in for the bridge SDK's built-in method x.open: opens a schema through the host router.
package com.bytedance.ies.xbridge.route.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*

class a_2 : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.open"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        val schema = ParamUtils.getString(params, "schema")
        if (schema.isEmpty()) return Builtins.failure(callback, -3, "schema is empty")
        val router = Builtins.depends()?.routerDepend ?: return Builtins.unsupported(callback, d())
        val opened = router.openSchema(contextFactory, schema, emptyMap(), type, Builtins.context(contextFactory))
        if (opened) Builtins.success(callback) else Builtins.failure(callback, 0, "open failed")
    }
}
