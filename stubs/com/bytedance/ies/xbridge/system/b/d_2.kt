// Stand-in for the bridge SDK's built-in method x.setClipboardData: puts text on the clipboard.
package com.bytedance.ies.xbridge.system.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*
import com.bytedance.ies.xbridge.SystemIntents

class d_2 : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.setClipboardData"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        val context = Builtins.context(contextFactory) ?: return Builtins.unsupported(callback, d())
        val clipboard = context.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("text", ParamUtils.getString(params, "content")))
        Builtins.success(callback)
    }
}
