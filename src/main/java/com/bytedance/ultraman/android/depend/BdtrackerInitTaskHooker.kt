/*
 * Init hook around the tracker set-up that measures how long the device id takes to arrive and
 * reports it once. before() records a start time and, only in debuggable or local-test builds,
 * configures event verification. after() adds preload params and then registers a listener that
 * emits the timing event. The listener shares the start-time field with before(), so a zero value
 * marks the measurement as finished or not needed.
 */
package com.bytedance.ultraman.android.depend

import com.bytedance.applog.InitConfig
import com.bytedance.applog.util.EventsSenderUtils
import com.bytedance.common.utility.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.ultraman.app.MivezoApplication
import com.bytedance.ultraman.applog.DataListener
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.mivezo.i_development.DebugSettingsProvider
import com.bytedance.ultraman.utils.AppLogParamsHelper
import com.bytedance.ultraman.utils.event.EventTracker
import com.ss.android.init.tasks.IBdtrackerInitTaskHook

class BdtrackerInitTaskHooker : IBdtrackerInitTaskHook {

    /**
     * Start time in milliseconds. Zero means no measurement is pending.
     */
    private var didGetTimeStamps = 0L

    companion object {
        private const val TAG = "BdtrackerInitTaskHooker"
    }

    override fun after() {
        AppLogParamsHelper.addPreloadParams()
        mobDevDidFinishGetDid()
    }

    private fun mobDevDidFinishGetDid() {
        with(ServiceManager.getService(IBdtrackerService::class.java)) {
            val deviceId = getDeviceId()
            // If the id is already known when initialization ends, no wait happened. Zeroing the
            // field stops the listener from reporting.
            if (!deviceId.isNullOrEmpty()) {
                didGetTimeStamps = 0L
            }
            Logger.d(TAG, "after deviceId:$deviceId")
            registerDataListener(object : DataListener {
                override fun onDidIidUpdate(deviceId: String?, installId: String?) {
                    // Example: before() ran at 1000 ms and the first non-empty id arrives at 1350
                    // ms. The event then gets a duration of 350, and the field is reset so later
                    // updates report nothing.
                    if (!deviceId.isNullOrEmpty() && didGetTimeStamps != 0L) {
                        val duration = System.currentTimeMillis() - didGetTimeStamps
                        EventTracker.track("dev_did_finish_get_did", {
                            put("duration", duration)
                            put("status", "1")
                        })
                        didGetTimeStamps = 0L
                    }
                }
            })
        }
    }

    override fun before(config: InitConfig) {
        // mobDev 的did统计打点
        didGetTimeStamps = System.currentTimeMillis()
        // Release builds that are not local tests return here and skip the event-verify settings.
        if (!AppInfo.getInstatnce().isApkDebuggable() && !AppInfo.getInstatnce().isLocalTest()) {
            return
        }
        EventsSenderUtils.setEventVerifyHost("https://log.service.example")
        EventsSenderUtils.setEventsSenderEnable(DebugSettingsProvider.getDebugSettings().isEtEnable, MivezoApplication.getAppContext())
    }

}
