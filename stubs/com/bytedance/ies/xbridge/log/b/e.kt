// Stand-in for the bridge SDK's built-in method x.reportALog: writes a line to the log.
package com.bytedance.ies.xbridge.log.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*

class e : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.reportALog"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        android.util.Log.i(ParamUtils.getString(params, "tag").ifEmpty { "XBridge" }, ParamUtils.getString(params, "message"))
        Builtins.success(callback)
    }
}
