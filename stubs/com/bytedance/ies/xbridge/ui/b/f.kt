// Stand-in for the bridge SDK's built-in method x.setContainer: changes the container look.
package com.bytedance.ies.xbridge.ui.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*

class f : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.setContainer"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        Builtins.unsupported(callback, d())
    }
}
