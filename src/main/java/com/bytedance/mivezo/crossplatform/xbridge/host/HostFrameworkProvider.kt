/*
 * Supplies the bridge's framework hooks. Observer events pass straight to the interface default,
 * and a container id comes from the container when it can supply one.
 */
package com.bytedance.mivezo.crossplatform.xbridge.host

import com.bytedance.ies.xbridge.a.a_2
import com.bytedance.ies.xbridge.base.runtime.depend.IHostFrameworkDepend
import com.bytedance.ies.xbridge.model.b.c_2
import org.json.JSONObject

class HostFrameworkProvider : IHostFrameworkDepend {
    override fun addObserverEvent(
        container: c_2?,
        actionType: String,
        eventName: List<String>,
        params: List<JSONObject>
    ) {
        super.addObserverEvent(container, actionType, eventName, params)
    }

    override fun getContainerID(container: c_2?): String {
        // Prefer the id provided by the container, else fall back to the default
        val depend = container?.a(a_2::class.java)
        // A null container, a missing a_2 entry or a null id from it all fall through to the
        // interface default.
        return depend?.a() ?: super.getContainerID(container)
    }
}
