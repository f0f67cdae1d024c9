/*
 * Logs the user out through the account login service, passing fixed source and reason strings.
 * The reply {code: 1, data: {}} is sent as soon as logout returns, and it carries nothing about
 * the logout's outcome.
 */
package com.bytedance.ultraman.crossplatform.xbridge.bridges2

import com.bytedance.common.utility.Logger
import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.bytedance.ies.bullet.service.base.bridge.XBridgeProvider
import com.bytedance.mivezo.account.api.AccountProxyService
import org.json.JSONObject

class LogoutBridge(private val providerFactory: ServiceRegistry) : XBridgeProvider {

    override val access: XBridgeProvider.BridgeAccess = XBridgeProvider.BridgeAccess.PRIVATE
    override val isEnabled = true
    override val name: String = "logout"

    override fun invoke(params: JSONObject, callback: XBridgeProvider.BridgeCallback) {
        Logger.d("JSB", "calling $name, $params")
        AccountProxyService.loginService().logout("h5", "user_logout")
        val response = JSONObject()
        response.put("code", 1)
        response.put("data", JSONObject())
        callback.onResult(response)
    }

    override fun onDestroy() {
    }
}
