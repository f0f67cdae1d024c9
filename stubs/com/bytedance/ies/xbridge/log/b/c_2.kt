// Stand-in for the bridge SDK's built-in method x.reportAppLog: hands an app event to the host.
package com.bytedance.ies.xbridge.log.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*

class c_2 : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.reportAppLog"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        val event = com.bytedance.ies.xbridge.log.event.EventParams.create(params) ?: return Builtins.failure(callback, -3, "eventName is empty")
        val log = Builtins.depends()?.logDepend() ?: return Builtins.unsupported(callback, d())
        log.onEventV3Map(event.eventName, event.params?.toHashMap()?.mapValues { it.value?.toString() }?.mapKeys { it.key as String? })
        Builtins.success(callback)
    }
}
