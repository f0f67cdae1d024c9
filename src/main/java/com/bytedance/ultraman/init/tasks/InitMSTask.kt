/*
 * Builds a configuration with a_2.a_3 from the app id, a fixed string and a threshold. A builder
 * chain then fills in the device id, 0, the channel, d_2.a() and the install id taken from
 * IBdtrackerService, and the result goes to c_2.a with the app context. Next, DidIidListener is
 * registered so later id updates are pushed into the c_2 instance for the same aid. LaunchReporter
 * is posted to the main handler to report "app_launch" five seconds later. Nothing runs when
 * AppInfo is null or PatchProxy reports support.
 */
package com.bytedance.ultraman.init.tasks

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.c.b_2
import com.bytedance.mobsec.metasec.ml.a_2
import com.bytedance.mobsec.metasec.ml.c_2
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.e
import com.bytedance.mivezo.account.api.MSHelper
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.ultraman.applog.DataListener
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.mivezo.config.SensitiveParamsCollectSettings
import com.bytedance.mivezo.i_basic.BasicModeServiceProxy
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.mivezo.utils.MainHandlerUtils
import com.bytedance.ultraman.utils.getAppContext
import com.ss.android.token.d_2

class InitMSTask : b_2() {
    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(
                emptyArray<Any>(), this,
                changeQuickRedirect, false, 5572
            ).isSupported
        ) {
            return
        }

        LogUtils.debug("taskInit", "InitMSTask: start")

        // deviceId and installId are read from appLogService with no null check, so
        // IBdtrackerService must already be registered in ServiceManager when this task runs.
        val appLogService = ServiceManager.getService(IBdtrackerService::class.java)
        val appInfo = AppInfo.getInstatnce()
        if (appInfo != null) {
            // The threshold is 290 when basic mode is on or the settings set useMinimizeForMsSdk,
            // and 99999 otherwise. A null config counts as false, so basic mode off with no config
            // gives 99999.
            val threshold = if (BasicModeServiceProxy.basicModeOn() || e.a(SensitiveParamsCollectSettings::class.java).getConfig()?.useMinimizeForMsSdk == true) {
                290
            } else {
                99999
            }
            val metaSec = a_2.a_3(
                appInfo.aid,
                "KEyqT26gsRi0mebAJsGQYuIKu855SVgtk57wSGL+IA1N7JyzN3KZ99mt7Vd0nrAlY9XxIr3UAL8MjI7QZsdgp5osks3Dh0wPXV9JdU88mWDDwpdRTA6lvGS/B599pGKCBVWLa8oHJlR4GIQO2MLLhS5aTCxZc2JO5JOWwrjvDunBFD7J0p4OKO1iA1CF6UIZb3rZCYFB3PrrMYZVBN6jdPNUs5FfLZb/g9H6d0nY1RSivbEGdDocu7aw6kNNH/YS6CDDLJCIvZuOvvI+9ACWq32YvNPi86ZvAmveCWna82nJXNRBl0gETTTMpJDmYd181Vo99w==",
                threshold
            )
                .a(appLogService.deviceId)
                .a(0)
                .b(appInfo.channel)
                .d(d_2.a())
                .c(appLogService.installId)
                .a()

            c_2.a(getAppContext(), metaSec)

            appLogService.registerDataListener(DidIidListener(appInfo))

            // A 5000 ms delay posts LaunchReporter to the main handler. Because it is a single
            // object, the same Runnable is posted each time run() executes.
            MainHandlerUtils.getMainHandler().postDelayed(LaunchReporter, 5000)

            LogUtils.debug("taskInit", "InitMSTask: end")
        }
    }

    private class DidIidListener(private val appInfo: AppInfo) : DataListener {

        companion object {
            @JvmStatic
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onDidIidUpdate(did: String?, iid: String?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(did, iid),
                    this,
                    changeQuickRedirect, false, 5570
                ).isSupported
            ) {
                return
            }

            LogUtils.debug("taskInit", "InitMSTask: registerDataListener")
            // Looks up the instance by appInfo.aid, the same id used to build the configuration in
            // run(), so did and iid updates reach that instance before the report is sent.
            val ins = c_2.a(appInfo.aid)
            ins.b(did)
            ins.c(iid)
            MSHelper.report("did-iid-update")
        }
    }

    private object LaunchReporter : Runnable {

        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
        override fun run() {
            if (PatchProxy.proxy(emptyArray<Any>(),
                    this,
                    changeQuickRedirect, false, 5571).isSupported
            ) {
                return
            }
            MSHelper.report("app_launch")
        }
    }
}
