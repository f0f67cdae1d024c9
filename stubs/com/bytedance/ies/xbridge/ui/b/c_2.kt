// Stand-in for the bridge SDK's built-in method x.hideLoading: hides the host loading view.
package com.bytedance.ies.xbridge.ui.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*

class c_2 : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.hideLoading"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        val ui = Builtins.depends()?.styleUIDepend ?: return Builtins.unsupported(callback, d())
        if (ui.hideLoading(contextFactory) == true) Builtins.success(callback) else Builtins.unsupported(callback, d())
    }
}
