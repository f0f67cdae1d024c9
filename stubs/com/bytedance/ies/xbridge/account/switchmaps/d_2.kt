// Stand-in for the bridge SDK's built-in method x.logout: asks the host to sign out.
package com.bytedance.ies.xbridge.account.switchmaps

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*

class d_2 : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.logout"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        val user = Builtins.depends()?.userDepend ?: return Builtins.unsupported(callback, d())
        val activity = Builtins.context(contextFactory) as? android.app.Activity ?: return Builtins.failure(callback, 0, "no activity")
        user.logout(activity, object : IHostUserDepend.ILogoutStatusCallback {
            override fun onSuccess() = Builtins.success(callback)
            override fun onFail() = Builtins.failure(callback, 0, "logout failed")
        }, null)
    }
}
