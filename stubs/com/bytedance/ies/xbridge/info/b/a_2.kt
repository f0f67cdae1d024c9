// Stand-in for the bridge SDK's built-in method x.getAppInfo: answers the host app information.
package com.bytedance.ies.xbridge.info.b

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.Builtins
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.base.runtime.depend.*

class a_2 : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "x.getAppInfo"

    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        val app = Builtins.depends()?.contextDepend ?: return Builtins.unsupported(callback, d())
        Builtins.success(callback, mapOf(
            "appID" to app.getAppId(), "appName" to app.getAppName(), "appVersion" to app.getVersionName(),
            "channel" to app.getChannel(), "deviceID" to app.getDeviceId(), "language" to app.getLanguage(),
            "osVersion" to android.os.Build.VERSION.RELEASE, "devicePlatform" to "android"))
    }
}
