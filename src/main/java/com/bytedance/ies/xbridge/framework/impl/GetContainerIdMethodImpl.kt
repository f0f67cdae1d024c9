/*
 * Serves the container-ID bridge call by asking the host framework dependency for the current
 * context's ID and returning it as a ContainerIdResult.
 */
package com.bytedance.ies.xbridge.framework.impl

import com.bytedance.ies.xbridge.BridgeType
import com.bytedance.ies.xbridge.base.runtime.depend.HostFrameworkDependHolder
import com.bytedance.ies.xbridge.base.runtime.depend.IHostFrameworkDepend
import com.bytedance.ies.xbridge.framework.method.GetContainerIdMethod
import com.bytedance.ies.xbridge.framework.method.GetContainerIdMethod.GetContainerIdCallback
import com.bytedance.ies.xbridge.framework.model.ContainerIdResult
import com.bytedance.ies.xbridge.model.params.GetContainerIdParams

class GetContainerIdMethodImpl : GetContainerIdMethod() {
    /**
     * This is resolved again on each access: a dependency registered for this method's context
     * wins, otherwise the global holder instance is used.
     */
    private val hostFrameworkDepend: IHostFrameworkDepend?
        get() = getDepend(HostFrameworkDependHolder::class.java)?.hostFrameworkDepend
                ?: HostFrameworkDependHolder.getInstance()?.hostFrameworkDepend

    override fun handle(params: GetContainerIdParams, callback: GetContainerIdCallback, type: BridgeType) {
        // Failure code 0 is sent both when no dependency is found and when the dependency returns
        // a null ID.
        hostFrameworkDepend?.getContainerID(context)?.let {
            val result = ContainerIdResult()
            result.containerId = it
            callback.onSuccess(result)
        } ?: callback.onFailure(0, "getContainerID not implemented in ContainerDepend")
    }
}
