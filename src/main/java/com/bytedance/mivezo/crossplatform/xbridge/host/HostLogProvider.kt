/*
 * Takes the bridge's logging and reporting calls. Ad logs, V3 events and common params are
 * accepted and dropped, while JSB error reports go unchanged to the IHostLogDepend defaults.
 */
package com.bytedance.mivezo.crossplatform.xbridge.host

import com.bytedance.ies.xbridge.base.runtime.a.f
import com.bytedance.ies.xbridge.base.runtime.depend.IHostLogDepend
import com.bytedance.ies.xbridge.base.runtime.depend.IReportADLogResultCallback
import com.bytedance.ies.xbridge.g
import com.bytedance.ies.xbridge.model.b.c_2

class HostLogProvider : IHostLogDepend {
    /**
     * The callback is never invoked here, so no result is reported back for the ad log.
     */
    override fun handleReportADLog(
        container: c_2?,
        name: String,
        params: f,
        callback: IReportADLogResultCallback,
        type: g
    ) {

    }

    override fun reportJSBError(container: c_2?, params: Map<String, Any?>): Unit? {
        return super.reportJSBError(container, params)
    }

    override fun reportJSBFetchError(container: c_2?, params: Map<String, Any?>): Unit? {
        return super.reportJSBFetchError(container, params)
    }

    /**
     * Event name and params are discarded; nothing is sent or kept.
     */
    override fun onEventV3Map(eventName: String, params: Map<String?, String?>?) {

    }

    override fun putCommonParams(params: Map<String?, String?>, isTTNet: Boolean) {

    }
}
