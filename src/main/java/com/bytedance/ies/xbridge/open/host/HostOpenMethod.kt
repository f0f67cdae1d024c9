/*
 * Serves the x.scanCode bridge call by handing it to a host-supplied open depend, looked up first
 * through the context provider's DependRegistry and otherwise in the global one. HostScanCallback
 * carries the scan outcome back as the code and message form that BaseOpenMethod expects.
 */
package com.bytedance.ies.xbridge.open.host

import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.base.runtime.depend.DependRegistry
import com.bytedance.ies.xbridge.base.runtime.depend.IHostOpenDepend
import com.bytedance.ies.xbridge.open.method.BaseOpenMethod
import com.bytedance.ies.xbridge.open.model.ScanCodeParams

class HostOpenMethod : BaseOpenMethod() {
    /**
     * A context registry that exists but yields no open depend does not end the search; the global
     * registry is still tried.
     */
    private fun resolveDepend(): IHostOpenDepend? {
        val provider = this.contextProviderFactory()
        provider?.let {
            val registry = it.get(DependRegistry::class.java)
            registry?.let { dep ->
                val d = dep.openDepend()
                if (d != null) return d
            }
        }

        val global = DependRegistry.get()
        return global?.openDepend()
    }

    override fun handleParams(params: ScanCodeParams, callback: Callback, type: BridgePlatform) {
        val cameraOnly = params.cameraOnly
        val depend = resolveDepend()
        if (depend != null) {
            depend.scanCode(this.contextProviderFactory(), cameraOnly, HostScanCallback(callback))
        } else {
            callback.onResult(0, "openDepend not implemented in host")
        }
    }

    private class HostScanCallback(private val callback: Callback) : IHostOpenDepend.c_2 {
        /**
         * A bare result string is reported as success, code 1.
         */
        override fun a(result: String) {
            callback.onResult(1, result)
        }

        override fun a(code: Int, msg: String) {
            callback.onResult(code, msg)
        }
    }
}
