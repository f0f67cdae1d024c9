/*
 * Registers the Npth crash reporter as a startup task. run() lets an optional NpthInitTaskHook
 * wrap the work, and initNpth() runs unless that hook's hook() returns true. initNpth sets the
 * process name on Npth before init, then passes NpthCommonParams and finally registers
 * NpthCrashCallback for all crash types. NpthCommonParams reads device, session, user, patch and
 * plugin data from services each time a getter is called, so the values are current at report
 * time.
 */
package com.ss.android.init.tasks

import com.bytedance.crash.CrashType
import com.bytedance.crash.ICommonParams
import com.bytedance.crash.ICrashCallback
import com.bytedance.crash.Npth
import com.bytedance.lego.init.c.b_2
import com.bytedance.news.common.service.manager.d_2
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.ultraman.app.AppInfoProvider
import com.bytedance.ultraman.app.MivezoApplication
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.ultraman.frankie.IFrankieService
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.mivezo.monitor.ModuleHookUploader
import com.bytedance.ultraman.morpheus.IMorpheusService
import com.bytedance.mivezo.utils.ServiceUtils

class NpthInitTask : b_2() {
    /**
     * config is the object d_2.a returned for AppInfoProvider; only getCommonParams reads it.
     */
    class NpthCommonParams(private val config: AppInfoProvider?) : ICommonParams {
        override fun getDeviceId(): String? {
            return (d_2.a(IBdtrackerService::class.java) as? IBdtrackerService)?.deviceId
        }

        override fun getPatchInfo(): List<String>? {
            return (d_2.a(IFrankieService::class.java) as? IFrankieService)?.getPatchInfo()
        }

        override fun getPluginInfo(): Map<String, Int>? {
            return (d_2.a(IMorpheusService::class.java) as? IMorpheusService)?.pluginInfoMap
        }

        override fun getSessionId(): String? {
            return (d_2.a(IBdtrackerService::class.java) as? IBdtrackerService)?.sessionId
        }

        /**
         * Parses the tracker's userId string: "12345" gives 12345, while "", "abc" or a missing
         * service or id all give 0.
         */
        override fun getUserId(): Long {
            return (d_2.a(IBdtrackerService::class.java) as? IBdtrackerService)?.userId?.run {
                if (isNotEmpty()) {
                    try {
                        return toLong()
                    } catch (e: NumberFormatException) {
                        // a non-numeric id counts as no user
                    }
                }
                0L
            } ?: 0L
        }

        override fun getCommonParams(): MutableMap<String, Any> {
            return mutableMapOf<String, Any>().also {
                // config must be non-null here, or the !! throws NullPointerException before any
                // key is added.
                it.put("aid", config!!.getAid())
                it.put("channel", config.getChannel())
                it.put("release_build", config.getBuildVersion())
                it.put("app_version", config.getVersionName())
                it.put("version_code", config.getVersionCode())
                it.put("update_version_code", config.getUpdateVersionCode())
            }
        }
    }

    object NpthCrashCallback : ICrashCallback {
        override fun onCrash(type: CrashType, message: String?, thread: Thread?) {
            LogUtils.error("mPaaSInit", "crash :$message")
        }
    }

    private fun initNpth() {
        val appInfoProvider = d_2.a(AppInfoProvider::class.java)
        Npth.setCurProcessName(MivezoApplication.processName)
        val debuggable = AppInfo.getInstatnce().isApkDebuggable
        // The same flag goes to all three boolean arguments: true in a non-debuggable build, false
        // in a debuggable one.
        Npth.init(MivezoApplication.application, NpthCommonParams(appInfoProvider), !debuggable, !debuggable, !debuggable)
        Npth.registerCrashCallback(NpthCrashCallback, CrashType.ALL)
    }

    override fun run() {
        LogUtils.debug("taskInit", "begin NpthInitTask")
        val hook = ServiceUtils.getService(NpthInitTaskHook::class.java) as? NpthInitTaskHook?
        hook?.before()
        // A missing hook also gives a result other than true, so initNpth runs by default. Only a
        // hook whose hook() returns true skips it.
        if (hook?.hook() != true) {
            initNpth()
        }
        hook?.after()
        hook?.let {
            ModuleHookUploader.addHookName(NpthInitTaskHook::class.java.name)
        }
        LogUtils.debug("taskInit", "end NpthInitTask")
    }
}
