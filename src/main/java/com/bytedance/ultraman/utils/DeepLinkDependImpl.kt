/*
 * Implements IDeepLinkDepend to give a deep-link SDK the app's device id, version codes, app id,
 * logging, event reporting and monitor endpoints. Most methods forward directly to AppLog, Logger,
 * AppInfo or EventReporter. The logging and event methods drop calls that have a null tag, name or
 * JSON. dealWithClipboard decides whether clipboard text is opened as an in-app link, based on the
 * lock pages, basic mode and whether an activity has started.
 */
package com.bytedance.ultraman.utils

import com.bytedance.applog.AppLog
import com.bytedance.common.utility.Logger
import com.bytedance.ies.ugc.lifecycle.ActivityTracker
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.mivezo.i_basic.BasicModeServiceProxy
import com.bytedance.ultraman.i_settings.services.TimeLimitServiceProxy
import com.ss.android.ugc.aweme.base.EventReporter
import org.json.JSONObject
import com.bytedance.mivezo.utils.DeepLinkManager

class DeepLinkDependImpl : IDeepLinkDepend {

    override fun getDeviceId(): String {
        return AppLog.getDid()
    }

    override fun getAppVersion(): String {
        return AppInfo.getInstatnce().versionCode
    }

    /**
     * Builds a new list of four collect endpoints on each call, in the order written.
     */
    override fun getMonitorReportUrl(): List<String>? {
        return listOf(
            "https://monitor1.example/monitor/collect/",
            "https://monitor2.example/monitor/collect/",
            "https://monitor3.example/monitor/collect/",
            "https://monitor4.example/monitor/collect/"
        )
    }

    override fun logD(tag: String?, msg: String?) {
        if (tag != null) Logger.d(tag, msg)
    }

    override fun logI(tag: String?, msg: String?) {
        if (tag != null) Logger.i(tag, msg)
    }

    /**
     * Sends the event only when both name and payload are present; a null payload is not replaced
     * with an empty object.
     */
    override fun onEvent(name: String?, json: JSONObject?) {
        if (name != null && json != null) AppLog.onEventV3(name, json)
    }

    /**
     * Logs nothing when the tag is null; when no throwable is given, the message goes to Logger.d
     * rather than Logger.e.
     */
    override fun logE(tag: String?, msg: String?, error: Throwable?) {
        if (tag != null) {
            if (error != null) {
                Logger.e(tag, msg, error)
            } else {
                Logger.d(tag, msg)
            }
        }
    }

    override fun monitorStatusAndDuration(
        service: String?,
        status: Int,
        json: JSONObject?,
        event: JSONObject?
    ) {
        // Passes every argument through unchanged, nulls included.
        EventReporter.reportEvent(service, status, json, event)
    }

    override fun getSchemeList(): List<String>? {
        // Returns a list with exactly one scheme, made by prefixing the app id with snssdk; for
        // example, an aid of 1234 gives snssdk1234.
        val list: MutableList<String> = ArrayList()
        list.add("snssdk" + AppInfo.getInstatnce().aid)
        return list
    }

    override fun getUpdateVersionCode(): String {
        return AppInfo.getInstatnce().updateVersionCode
    }

    override fun dealWithClipboard(clipboardEnable: Boolean, cacheText: String?): Boolean {
        // Returns false at once for null or empty text; any other text reaches the final return
        // true, whether or not it was opened.
        if (cacheText.isNullOrEmpty()) {
            return false
        }
        // Clipboard links are only opened while no lock page or basic mode is active
        if (!TimeLimitServiceProxy.isShowOrWillShowTimeLockPage() &&
            !TimeLimitServiceProxy.isShowOrWillShowNightLockPage() && !BasicModeServiceProxy.basicModeOn() &&
            cacheText.startsWith("snssdk6602") && ActivityTracker.isAnyActivityStarted()
        ) {
            // The text must start with the snssdk6602 prefix and some activity must already have
            // started; otherwise nothing is opened.
            DeepLinkManager.openSchema(cacheText)
        }
        return true
    }

    override fun getMonitorConfigUrl(): List<String>? {
        return listOf(
            "https://monitor1.example/monitor/appmonitor/v2/settings",
            "https://monitor-settings.example/monitor/appmonitor/v2/settings"
        )
    }

    override fun delayMillis(): Long = 500L

    override fun getAppId(): String {
        return AppInfo.getInstatnce().aid
    }

    override fun monitorEvent(
        serviceName: String?,
        category: JSONObject?,
        metric: JSONObject?,
        extra: JSONObject?
    ) {
    }

    /**
     * Returns false for every input, so params is never read.
     */
    override fun processCustomParameter(params: JSONObject?): Boolean {
        return false
    }
}
