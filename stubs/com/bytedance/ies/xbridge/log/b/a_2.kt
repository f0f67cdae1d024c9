// Stand-in for the bridge SDK's built-in method x.reportADLog: hands an ad log to the host.
package com.bytedance.ies.xbridge.log.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*

class a_2 : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.reportADLog"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        val log = Builtins.depends()?.logDepend() ?: return Builtins.unsupported(callback, d())
        log.handleReportADLog(contextFactory, ParamUtils.getString(params, "label"), com.bytedance.ies.xbridge.base.runtime.a.f(params.toHashMap()),
            object : IReportADLogResultCallback {
                override fun onSuccess() = Builtins.success(callback)
                override fun onFailure(code: Int, msg: String) = Builtins.failure(callback, code, msg)
            }, type)
    }
}
