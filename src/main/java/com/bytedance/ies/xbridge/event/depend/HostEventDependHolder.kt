/*
 * Exposes a nullable host event dependency through a nullable shared holder instance, so callers
 * must null-check both lookups.
 */
package com.bytedance.ies.xbridge.event.depend

class HostEventDependHolder {
    private var hostEventDepend: IHostEventDepend? = null

    fun getHostEventDepend(): IHostEventDepend? {
        return hostEventDepend
    }

    companion object {
        private var instance: HostEventDependHolder? = null

        fun getInstance(): HostEventDependHolder? {
            return instance
        }
    }
}
