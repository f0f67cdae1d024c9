/*
 * Typed result for x.getContainerID, mapped to a single containerID entry for the bridge caller.
 */
package com.bytedance.ies.xbridge.framework.model

import com.bytedance.ies.xbridge.model.results.BaseResult

class ContainerIdResult : BaseResult() {
    var containerId: String? = null

    override fun provideResultList(): List<String> {
        return listOf("containerID")
    }

    companion object {

        fun toMap(data: ContainerIdResult): Map<String, Any>? {
            // A null containerId makes toMap return null instead of an empty map.
            data.containerId?.let {
                return mutableMapOf<String, Any>().apply {
                    data.containerId?.let { containerIdStr -> set("containerID", containerIdStr) }
                    return@toMap this
                }
            }
            return null
        }
    }
}
