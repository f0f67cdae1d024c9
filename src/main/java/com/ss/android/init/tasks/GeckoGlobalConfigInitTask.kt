/*
 * Configures Gecko. It passes KyGeckoRegisterImpl, and then a GeckoGlobalConfig built from
 * GeckoHelper values, to f_2.a(). It hands KyGeckoCheckUpdateListener to the static f_2.a and
 * registers a device-id listener. Only after that does it call i() and pass KyGeckoSettingObserver
 * on f_2.a(). GeckoStatisticMonitor forwards statistic events to the tracker service.
 */
package com.ss.android.init.tasks

import com.bytedance.geckox.GeckoGlobalConfig
import com.bytedance.geckox.f_2
import com.bytedance.lego.init.c.b_2
import com.bytedance.news.common.service.manager.d_2
import com.bytedance.ultraman.app.LaunchApplication
import com.bytedance.ultraman.applog.DataListener
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.ultraman.crossplatform.gecko.init.KyGeckoCheckUpdateListener
import com.bytedance.ultraman.crossplatform.gecko.init.KyGeckoRegisterImpl
import com.bytedance.ultraman.crossplatform.gecko.init.KyGeckoSettingObserver
import com.bytedance.ultraman.crossplatform.gecko.init.KyGeckoXNetImpl
import com.bytedance.ultraman.crossplatform.gecko.init.GeckoMonitorConfig
import com.bytedance.ultraman.utils.gecko.GeckoHelper
import org.json.JSONObject

class GeckoGlobalConfigInitTask : b_2() {

    override fun run() {
        f_2.a().a(KyGeckoRegisterImpl())

        val applicationContext = LaunchApplication.getContext()
        // This one lookup feeds both the statistic monitor and the listener registration; it may
        // be null, and each use checks for that.
        val bdtrackerService = d_2.a(IBdtrackerService::class.java)
        f_2.a().a(
            GeckoGlobalConfig.Builder(applicationContext).netStack(KyGeckoXNetImpl(applicationContext))
                .statisticMonitor(GeckoStatisticMonitor(bdtrackerService)).host("offline-resources.example")
                .appVersion(GeckoHelper.instance.getAppVersion()).region("CN")
                .env(GeckoHelper.instance.getEnvType()).appId(GeckoHelper.instance.getAppId())
                .deviceId(GeckoHelper.instance.getDeviceId())
                .monitorConfig(GeckoMonitorConfig()).build())
        f_2.a(KyGeckoCheckUpdateListener())
        // With no tracker service, no listener is registered, so this task never refreshes the
        // device id given at build time.
        if (bdtrackerService != null) {
            bdtrackerService.registerDataListener(GeckoDeviceIdListener())
        }

        f_2.a().i()
        f_2.a().a(KyGeckoSettingObserver())
    }

    class GeckoStatisticMonitor(private val bdtrackerService: IBdtrackerService?) : com.bytedance.geckox.statistic.a_2 {
        override fun a(event: String?, params: JSONObject?) {
            // Event and params pass through unchanged as a v3 event; when the service is null, the
            // event is dropped.
            bdtrackerService?.onEventV3(event, params)
        }
    }

    class GeckoDeviceIdListener : DataListener {
        /**
         * Every id change pushes the current device id again. The listener stays
         * registered.
         */
        override fun onDidIidUpdate(did: String?, iid: String?) {
            // Reads the id from GeckoHelper again and ignores the did argument it was given.
            f_2.a().a(GeckoHelper.instance.getDeviceId())
        }
    }
}
