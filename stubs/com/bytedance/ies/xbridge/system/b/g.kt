// Stand-in for the bridge SDK's built-in method x.getNetworkInfo: answers whether the device is online.
package com.bytedance.ies.xbridge.system.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*
import com.bytedance.ies.xbridge.SystemIntents

class g : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.getNetworkInfo"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        val context = Builtins.context(contextFactory) ?: return Builtins.unsupported(callback, d())
        val cm = context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as? android.net.ConnectivityManager
        @Suppress("DEPRECATION")
        val online = cm?.activeNetworkInfo?.isConnected == true
        Builtins.success(callback, mapOf("networkType" to if (online) "online" else "none"))
    }
}
