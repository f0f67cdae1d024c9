// Stand-in for the bridge SDK's built-in method x.showActionSheet: shows an action sheet through the host UI.
package com.bytedance.ies.xbridge.ui.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*

class e : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.showActionSheet"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        val ui = Builtins.depends()?.styleUIDepend ?: return Builtins.unsupported(callback, d())
        val sheet = ActionSheetBuilder(ParamUtils.getString(params, "title"), emptyList())
        val shown = ui.showActionSheet(sheet, object : ShowActionSheetListener {
            override fun onSelect(index: Int) = Builtins.success(callback, mapOf("action" to "select", "index" to index))
            override fun onCancel() = Builtins.success(callback, mapOf("action" to "dismiss"))
        })
        if (shown != true) Builtins.unsupported(callback, d())
    }
}
