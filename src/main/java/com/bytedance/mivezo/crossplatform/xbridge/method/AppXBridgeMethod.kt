/*
 * Answers the call named by d() with code 1, an empty msg, and a data map of the aid, app name,
 * version name and channel read from AppInfo.
 */
package com.bytedance.mivezo.crossplatform.xbridge.method

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ultraman.app.AppInfo

/**
 * "app.getAppInfo": the app's id, name, version and channel, for pages that call bridge methods by
 * the platform protocol.
 */
class AppXBridgeMethod : com.bytedance.ies.xbridge.b.a_2() {
    override fun d(): String = "app.getAppInfo"

    /**
     * Neither params nor type is read, so every caller and platform gets the same answer.
     */
    override fun a(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgePlatform) {
        val appInfo = AppInfo.getInstatnce()
        callback.onResult(
            mapOf(
                "code" to 1,
                "msg" to "",
                "data" to mapOf(
                    "aid" to appInfo.getAid(),
                    "appName" to appInfo.getAppName(),
                    "appVersion" to appInfo.getVersionName(),
                    "channel" to appInfo.getChannel()
                )
            )
        )
    }
}
