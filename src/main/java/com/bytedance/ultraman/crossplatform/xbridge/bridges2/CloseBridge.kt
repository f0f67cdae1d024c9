/*
 * Answers a bridge call named close. It asks the service registry for its c_2 entry, calls c() on
 * it when present, and replies with code 1 and an empty data object. The reply is sent whether or
 * not the registry held that entry, so the reply does not show whether c() ran.
 */
package com.bytedance.ultraman.crossplatform.xbridge.bridges2

import com.bytedance.common.utility.Logger
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.core.container.c_2
import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.bytedance.ies.bullet.service.base.b.a_2
import org.json.JSONObject

class CloseBridge(private val providerFactory: ServiceRegistry) : a_2 {

    companion object {
        /**
         * Starts null and is read by the PatchProxy check in a(params, callback).
         */
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    private val accessType = a_2.a_3.PROTECT
    private val name = "close"
    /**
     * Unlike the other two bridges in this package, this flag is a constant true; b() returns it.
     */
    private val enabled = true

    override fun a(): a_2.a_3 {
        return accessType
    }

    override fun b(): Boolean {
        return enabled
    }

    override fun d(): String {
        return name
    }

    override fun a(params: JSONObject, callback: a_2.c_2) {
        // Returning here when isSupported skips both the registry lookup and the reply.
        if (PatchProxy.proxy(arrayOf<Any?>(params, callback), this, quickRedirect, false, 3851).isSupported) {
            return
        }
        Logger.d("JSB", "calling " + d() + ", " + params)
        // A null lookup result skips c() but does not stop the reply below.
        val container = providerFactory.get(c_2::class.java)
        container?.c()
        val response = JSONObject()
        response.put("code", 1)
        response.put("data", JSONObject())
        callback.a(response)
    }

    override fun O() {
        // nothing to release
    }
}
