// Stand-in for the bridge SDK's built-in method x.getClipboardData: reads text from the clipboard.
package com.bytedance.ies.xbridge.system.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*
import com.bytedance.ies.xbridge.SystemIntents

class e : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.getClipboardData"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        val context = Builtins.context(contextFactory) ?: return Builtins.unsupported(callback, d())
        val clipboard = context.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        Builtins.success(callback, mapOf("content" to (clipboard.primaryClip?.getItemAt(0)?.text?.toString() ?: "")))
    }
}
