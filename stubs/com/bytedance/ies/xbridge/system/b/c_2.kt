// Stand-in for the bridge SDK's built-in method x.vibrate: vibrates the device.
package com.bytedance.ies.xbridge.system.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*
import com.bytedance.ies.xbridge.SystemIntents

class c_2 : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.vibrate"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        val context = Builtins.context(contextFactory) ?: return Builtins.unsupported(callback, d())
        val vibrator = context.getSystemService(android.content.Context.VIBRATOR_SERVICE) as? android.os.Vibrator
        @Suppress("DEPRECATION")
        vibrator?.vibrate(if (params.has("duration")) params.getValue("duration").asLong() else 300L)
        Builtins.success(callback)
    }
}
