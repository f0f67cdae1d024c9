/*
 * Implements ISDKMonitorService on top of SDKMonitorUtils and keys every call by the app id. init
 * hands over the optional host lists first, then makes the call that also receives headerInfo and
 * SessionIdProvider. monitorStatusAndDuration sends each event through the object that
 * SDKMonitorUtils.a(aid) returns.
 */
package com.bytedance.ultraman.commonmonitor

import android.content.Context
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.monitor.ISDKMonitorService
import org.json.JSONObject

class SDKMonitorService : ISDKMonitorService {
    override fun init(context: Context, aid: String, headerInfo: JSONObject, urlHosts: MutableList<String>?, ignoredHosts: MutableList<String>?) {
        if(PatchProxy.proxy(arrayOf<Any?>(context, aid, headerInfo, urlHosts, ignoredHosts), this, changeQuickRedirect, false, 3582).isSupported) {
            return
        }
        // A null host list is skipped rather than passed on, while an empty list is still passed.
        urlHosts?.let {
            SDKMonitorUtils.a(aid, urlHosts)
        }
        ignoredHosts?.let {
            SDKMonitorUtils.b(aid, ignoredHosts)
        }
        SDKMonitorUtils.a(context, aid, headerInfo, SessionIdProvider)
    }

    override fun monitorStatusAndDuration(aid: String, serviceName: String, status: Int, categoryJson: JSONObject?, metricsJson: JSONObject?) {
        if(PatchProxy.proxy(arrayOf<Any?>(aid, serviceName, status, categoryJson, metricsJson), this, changeQuickRedirect, false, 3581).isSupported) {
            return
        }
        // If SDKMonitorUtils.a(aid) returns null, the safe call drops the event without any error.
        SDKMonitorUtils.a(aid)?.a(serviceName, status, categoryJson, metricsJson)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
