/*
 * Answers the bridge call named "appInfo" by building one JSON object of app, device and tracker
 * values and passing it to the caller's callback, wrapped with code 1. The call method first
 * copies every caller parameter. It then merges the tracker service's common parameters and writes
 * a fixed set of keys. Because a later put replaces an earlier key of the same name, the caller's
 * own values survive only under keys the code does not write. When the tracker service is missing,
 * its keys become empty strings and its common parameters are skipped.
 */
package com.bytedance.ultraman.crossplatform.xbridge.bridges2

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.j
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.service.base.b.a_2
import com.bytedance.news.common.service.manager.d_2
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.ultraman.app.MivezoApplication
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.mivezo.uikits.StatusBarHelper
import com.bytedance.mivezo.utils.DensityUtils
import org.json.JSONException
import org.json.JSONObject

class AppInfoBridge : a_2 {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * No shown code changes this, so b() always reports false.
     */
    private var enabled = false
    private val accessType = a_2.a_3.PROTECT
    private val name = "appInfo"

    override fun a(): a_2.a_3 {
        return accessType
    }

    override fun b(): Boolean {
        return enabled
    }

    override fun d(): String {
        return name
    }

    override fun a(params: JSONObject, callback: a_2.c_2) {
        // When the patch proxy reports the call as supported, the method returns at once and skips
        // all of its own work.
        if (PatchProxy.proxy(arrayOf<Any?>(params, callback), this, quickRedirect, false, 3850).isSupported) {
            return
        }
        Logger.d("JSB", "calling " + d() + ", " + params)
        val data = JSONObject()
        // This lookup may give null, and every later use goes through a safe call.
        val bdtrackerService: IBdtrackerService? = d_2.a(IBdtrackerService::class.java)
        // copy the caller's own parameters into the result first
        if (params.length() > 0) {
            val keys = params.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // A key that fails is logged and skipped, so the remaining keys are still copied.
                try {
                    data.put(key, params.get(key))
                } catch (e: JSONException) {
                    Logger.e("GetAppInfoModule", "error", e)
                }
            }
        }
        val commonParams = HashMap<String, String>()
        bdtrackerService?.putCommonParams(commonParams, true)
        // These puts run after the caller's keys are copied, so they overwrite them: a caller
        // "channel" of "x" is replaced by the AppInfo channel a few lines below.
        for (entry in commonParams.entries) {
            data.put(entry.key, entry.value)
        }
        data.put("device_id", bdtrackerService?.getDeviceId() ?: "")
        data.put("user_id", bdtrackerService?.getUserId() ?: "")
        data.put("channel", AppInfo.getInstatnce().getChannel())
        data.put("appVersion", AppInfo.getInstatnce().getVersionName())
        // The same version code is written under two keys.
        data.put("appVersonCode", AppInfo.getInstatnce().getVersionCode())
        data.put("versionCode", AppInfo.getInstatnce().getVersionCode())
        // The status bar height is measured in pixels and converted to dp before it is stored.
        data.put("statusBarHeight", DensityUtils.pxToDp(StatusBarHelper.getStatusBarHeight().toDouble()))
        data.put("netType", j.f(MivezoApplication.getAppContext()))
        data.put("aid", AppInfo.getInstatnce().getAid())
        data.put("access_token", "")
        data.put("x_tt_version", "")
        data.put("platform_type", "ky")
        data.put("device_platform", "android")
        data.put("os", "Android")
        data.put("os_version", Build.VERSION.RELEASE)
        data.put("device_model", Build.MODEL)
        data.put("device_type", Build.MODEL)
        data.put("install_id", bdtrackerService?.getInstallId() ?: "")
        data.put("open_udid", bdtrackerService?.getOpenUdid() ?: "")
        data.put("innerAppName", AppInfo.getInstatnce().getAppName())
        data.put("appName", AppInfo.getInstatnce().getAppName())
        // If the service is not a TelephonyManager, the safe cast gives null and the carrier
        // becomes an empty string.
        val telephonyManager = MivezoApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val networkOperatorName = telephonyManager?.networkOperatorName ?: ""
        data.put("carrier", networkOperatorName)
        val response = JSONObject()
        // Code 1 is set on every path that reaches here, because no branch above reports a
        // failure.
        response.put("code", 1)
        response.put("data", data)
        callback.a(response)
        Logger.d("JSB", "get appInfo " + data)
    }

    override fun O() {
        // nothing to release
    }
}
