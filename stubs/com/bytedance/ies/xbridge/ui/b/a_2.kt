// Stand-in for the bridge SDK's built-in method x.showToast: shows a toast through the host UI.
package com.bytedance.ies.xbridge.ui.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*

class a_2 : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.showToast"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        val message = ParamUtils.getString(params, "message")
        if (message.isEmpty()) return Builtins.failure(callback, -3, "message is empty")
        val ui = Builtins.depends()?.styleUIDepend ?: return Builtins.unsupported(callback, d())
        if (ui.showToast(ToastBuilder(message)) == true) Builtins.success(callback) else Builtins.unsupported(callback, d())
    }
}
