/*
 * Supplies push settings by overriding BasePushConfiguration hooks. App identity comes from the
 * AppInfo singleton, the host and click listener come from an IPushConfig service, and events go
 * to an IBdtrackerService. Each service is looked up through ServiceManager at call time. A
 * missing service gives a null host, a null listener or a dropped event rather than an error.
 */
package com.bytedance.push

import android.app.Application
import android.content.Context
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.push.config.BasePushConfiguration
import com.bytedance.push.config.PushBaseConfiguration
import com.bytedance.push.frontier.FrontierMode
import com.bytedance.push.frontier.service.FrontierService
import com.bytedance.push.interfaces.OnPushClickListener
import com.bytedance.push.interfaces.PushEventSender
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.mivezo.push.IPushConfig
import org.json.JSONObject

class BDPushConfiguration(application: Application) : BasePushConfiguration(application) {

    override fun getEventSender(): PushEventSender = BdtrackerEventSender()

    override fun getBDPushBaseConfiguration(): PushBaseConfiguration {
        // Host is null when no IPushConfig service is registered.
        val host = ServiceManager.getService(IPushConfig::class.java)?.getHost()
        return PushBaseConfiguration(createAppInfo(), host, false)
    }

    /**
     * Looked up on each call, so this returns null until an IPushConfig service is registered.
     */
    override fun getOnPushClickListener(): OnPushClickListener? =
        ServiceManager.getService(IPushConfig::class.java)?.getOnPushClickListener()

    private fun createAppInfo(): PushAppInfo {
        val appInfo = PushAppInfo()
        val instance = AppInfo.getInstatnce()

        appInfo.setAid(instance.aid.toInt())

        appInfo.setAppName(instance.appName)
        appInfo.setChannel(instance.channel)
        appInfo.setVersionCode(instance.versionCode.toInt())
        appInfo.setVersionName(instance.versionName)
        appInfo.setUpdateVersionCode(instance.updateVersionCode.toInt())
        return appInfo
    }





    override fun getFrontierMode(): FrontierMode? {
        return FrontierMode.STRATEGY_USE_HOST
    }


    fun getFrontierService(): FrontierService? {

        return null

    }




    /**
     * Forwards push events to IBdtrackerService. The internal constructor limits creation to this
     * module, where getEventSender makes a new one per call.
     */
    class BdtrackerEventSender internal constructor() : PushEventSender {

        override fun onEvent(context: Context?,
                             category: String?,
                             tag: String?,
                             label: String?,
                             value: Long,
                             extValue: Long,
                             extJson: JSONObject?) {

            // Events without a category or tag are dropped, since the tracker call takes them
            // non-null. The label, value, extValue and extJson pass through unchanged.
            if (category != null && tag != null) {
                ServiceManager.getService(IBdtrackerService::class.java)?.onEvent(category, tag, label, value, extValue, extJson)
            }
        }

        override fun onEventV3(event: String?, jsonObject: JSONObject?) {



            // A null event name is ignored, while a null jsonObject is still forwarded.
            event?.let {
                ServiceManager.getService(IBdtrackerService::class.java)?.onEventV3(event, jsonObject)
            }

        }
    }




    override fun enableAutoStart(): Boolean {
        return false
    }

}
