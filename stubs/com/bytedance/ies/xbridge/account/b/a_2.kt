// Stand-in for the bridge SDK's built-in method x.getUserInfo: answers the signed-in user.
package com.bytedance.ies.xbridge.account.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*

class a_2 : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.getUserInfo"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        val user = Builtins.depends()?.userDepend ?: return Builtins.unsupported(callback, d())
        val login = user.hasLogin()
        Builtins.success(callback, if (!login) mapOf("hasLoggedIn" to false) else mapOf(
            "hasLoggedIn" to true, "userInfo" to mapOf("userID" to user.getUserId(), "secUserID" to user.getSecUid(),
            "nickname" to user.getNickname(), "avatarURL" to user.getAvatarURL())))
    }
}
