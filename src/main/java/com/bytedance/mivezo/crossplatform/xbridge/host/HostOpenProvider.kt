/*
 * Serves bridge requests to scan codes and to update or query Gecko resources. The Gecko calls
 * pass their arguments unchanged to the IHostOpenDepend defaults.
 */
package com.bytedance.mivezo.crossplatform.xbridge.host

import com.bytedance.ies.xbridge.base.runtime.depend.IHostOpenDepend
import com.bytedance.ies.xbridge.model.b.c_2

class HostOpenProvider : IHostOpenDepend {
    override fun scanCode(
        container: c_2?,
        silent: Boolean,
        scanResultCallback: IHostOpenDepend.c_2
    ) {
        TODO("Not yet implemented")
    }

    override fun updateGecko(
        accessKey: String,
        channel: String,
        updateGeckoCallback: IHostOpenDepend.d_2,
        sync: Boolean
    ): Unit? {
        // The default's Unit? result is returned as is, so a null from it reaches the caller.
        return super.updateGecko(accessKey, channel, updateGeckoCallback, sync)
    }

    override fun getGeckoInfo(
        accessKey: String,
        channel: String,
        getGeckoInfoCallback: IHostOpenDepend.b_2
    ): Unit? {
        return super.getGeckoInfo(accessKey, channel, getGeckoInfoCallback)
    }
}
