// Stand-in for the bridge SDK's built-in method x.getSystemInfo: answers the system information.
package com.bytedance.ies.xbridge.system.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*
import com.bytedance.ies.xbridge.SystemIntents

class f : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.getSystemInfo"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        Builtins.success(callback, mapOf("osVersion" to android.os.Build.VERSION.RELEASE, "model" to android.os.Build.MODEL,
            "brand" to android.os.Build.BRAND, "platform" to "android"))
    }
}
