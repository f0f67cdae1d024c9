// Stand-in for the bridge SDK's built-in method x.makePhoneCall: opens the dialer.
package com.bytedance.ies.xbridge.system.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*
import com.bytedance.ies.xbridge.SystemIntents

class a_2 : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.makePhoneCall"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        val number = ParamUtils.getString(params, "phoneNumber")
        if (number.isEmpty()) return Builtins.failure(callback, -3, "phoneNumber is empty")
        SystemIntents.start(contextFactory, android.content.Intent(android.content.Intent.ACTION_DIAL, android.net.Uri.parse("tel:$number")), callback)
    }
}
