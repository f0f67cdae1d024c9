// Stand-in for the bridge SDK's built-in method x.chooseMedia: lets the user pick media.
package com.bytedance.ies.xbridge.media.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*

class a_2 : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.chooseMedia"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        Builtins.unsupported(callback, d())
    }
}
