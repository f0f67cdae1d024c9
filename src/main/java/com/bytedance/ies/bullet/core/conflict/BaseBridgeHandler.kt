/*
 * Adapts a handler written with getName, getScope, isEnabled and handle to the a_2 interface. Each
 * a_2 override here forwards to one of these methods, so subclasses implement only the readable
 * API. Results and errors from handle are turned into calls on an a_2.c_2 callback.
 */
package com.bytedance.ies.bullet.core.conflict

import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.bytedance.ies.bullet.service.base.b.a_2
import com.bytedance.ies.bullet.service.base.bridge.XBridgeProvider
import org.json.JSONObject

/**
 * A bridge method of the container written with getName/getScope/isEnabled/handle; the container
 * calls it as every bridge method.
 */
abstract class BaseBridgeHandler(
    val contextProviderFactory: ServiceRegistry
) : a_2 {
    /**
     * Defaults to disabled and has no setter, so a subclass must override isEnabled to be enabled.
     */
    private var enabled: Boolean = false
    open fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Defaults to PRIVATE unless getScope is overridden.
     */
    private var scope: XBridgeProvider.BridgeAccess = XBridgeProvider.BridgeAccess.PRIVATE
    open fun getScope(): XBridgeProvider.BridgeAccess {
        return scope
    }

    abstract fun getName(): String

    abstract fun handle(params: JSONObject, bridgeCallback: XBridgeProvider.BridgeCallback)

    open fun onDestroy() {

    }

    /**
     * Maps by constant name, so valueOf throws IllegalArgumentException if a_2.a_3 has no constant
     * with that name.
     */
    override fun a(): a_2.a_3 = a_2.a_3.valueOf(getScope().name)

    override fun b(): Boolean = isEnabled()

    override fun d(): String = getName()

    override fun a(params: JSONObject, callback: a_2.c_2) {
        handle(params, object : XBridgeProvider.BridgeCallback {
            override fun onResult(data: JSONObject) = callback.a(data)
            override fun onError(code: Int, msg: String, data: JSONObject?) {
                // Without data, code and msg go through the two-argument call. With data, they are
                // written into that same object, replacing any existing "code" or "msg" keys, and
                // the whole object is sent through the one-argument call.
                if (data == null) callback.a(code, msg) else callback.a(data.put("code", code).put("msg", msg))
            }
        })
    }

    override fun O() = onDestroy()
}
