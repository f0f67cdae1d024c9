// Stand-in for the bridge SDK's built-in method x.reportMonitorLog: writes a monitor log.
package com.bytedance.ies.xbridge.log.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*

class b_2 : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.reportMonitorLog"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        val logParams = com.bytedance.ies.xbridge.log.event.LogParams.create(params) ?: return Builtins.failure(callback, -3, "invalid params")
        android.util.Log.i("XBridgeMonitor", "${logParams.logType} ${logParams.service} ${logParams.status} ${logParams.value}")
        Builtins.success(callback)
    }
}
