/*
 * Supplies app identity, version, debug and BOE proxy values to the a_2 base class. Most values
 * come from AppInfo.getInstatnce(), device and user ids from an IBdtrackerService looked up lazily
 * through ServiceManager, and BOE flags and extra bypass entries from DebugSettingsProvider. Each
 * overridden method and private helper first calls PatchProxy.proxy with its own number; when that
 * reports isSupported, its result is returned or the body is skipped. One shared instance lives in
 * the companion, and initCronet hands that instance to d_2 and c_2.
 */
package com.bytedance.ultraman.android.depend.ttnet

import android.util.Log
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.mivezo.common_feed.preload.HomepageVideoPreloadCenter
import com.bytedance.mivezo.i_development.DebugSettingsProvider
import org.chromium.c_2
import org.chromium.d_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TTNetDependImpl : com.bytedance.ttnet.b.a_2() {

    /**
     * The lookup runs once, on first access, and its result is kept even when it is null; after a
     * null result, getDeviceId and getUserId keep returning empty strings.
     */
    private val bdtrackerServiceLazy = lazy<IBdtrackerService?> {
        ServiceManager.getService(IBdtrackerService::class.java)
    }

    private val bdtrackerService: IBdtrackerService?
        get() {
            // The getter is routed through PatchProxy like the public methods; otherwise it
            // returns the lazily resolved service.
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 451)
            return if (result.isSupported) result.result as IBdtrackerService? else bdtrackerServiceLazy.value
        }

    override fun getAppId(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 448)
        if (result.isSupported) {
            return result.result as String
        }
        return AppInfo.getInstatnce().aid
    }

    override fun getChannel(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 436)
        if (result.isSupported) {
            return result.result as String
        }
        return AppInfo.getInstatnce().channel
    }

    override fun loggerDebug(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 441)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // True for a debuggable APK, or in any build whose channel equals exactly "local_test".
        return AppInfo.getInstatnce().isApkDebuggable || AppInfo.getInstatnce().channel == "local_test"
    }

    override fun onEffectiveConnectionTypeChanged(newConnectionType: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(newConnectionType), this, changeQuickRedirect, false, 437).isSupported) {
            return
        }
        // The base class handler runs first; the preload center then gets the same connection type
        // value, unchanged.
        super.onEffectiveConnectionTypeChanged(newConnectionType)
        HomepageVideoPreloadCenter.updateNetworkLevel(newConnectionType)
    }

    override fun getVersionCode(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 438)
        if (result.isSupported) {
            return result.result as String
        }
        return AppInfo.getInstatnce().versionCode
    }

    override fun getAppName(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 449)
        if (result.isSupported) {
            return result.result as String
        }
        return AppInfo.getInstatnce().appName
    }

    override fun getDeviceId(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 439)
        if (result.isSupported) {
            return result.result as String
        }
        // The result falls back to "" when the service is missing or returns null, because the
        // override must return a non-null String.
        return bdtrackerService?.getDeviceId() ?: ""
    }

    override fun getUpdateVersionCode(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 440)
        if (result.isSupported) {
            return result.result as String
        }
        return AppInfo.getInstatnce().updateVersionCode
    }

    override fun getManifestVersionCode(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 443)
        if (result.isSupported) {
            return result.result as String
        }
        return AppInfo.getInstatnce().manifestVersionCode
    }

    override fun getBypassBOEJSON(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 442)
        if (result.isSupported) {
            return result.result as String
        }
        // The result has the shape {"bypass_boe_host_list":[...],"bypass_boe_path_list":[...]}. A
        // JSONException from put is caught and ignored, so anything already added is still
        // returned, which may be only "{}".
        val bypassJson = JSONObject()
        try {
            bypassJson.put("bypass_boe_host_list", getBoeBypassHosts())
            bypassJson.put("bypass_boe_path_list", getBoeBypassPaths())
        } catch (e: JSONException) {
        }
        // The same string is logged under tag boe_bypass on every call, then returned.
        Log.d("boe_bypass", bypassJson.toString())
        return bypassJson.toString()
    }

    override fun isBOEProxyEnabled(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 444)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Whether the BOE proxy is on depends only on the current debug settings, read again on
        // each call.
        return DebugSettingsProvider.getDebugSettings().enableBoe()
    }

    override fun sendAppMonitorEvent(logContent: String, logType: String) {
        if (PatchProxy.proxy(arrayOf<Any>(logContent, logType), this, changeQuickRedirect, false, 446).isSupported) {
            return
        }
        try {
            // logContent must parse as a JSON object. Malformed content raises JSONException,
            // which is caught, so nothing reaches the apm call and the caller is not told.
            com.bytedance.apm.b_2.a(logType, JSONObject(logContent))
        } catch (e: JSONException) {
        }
    }

    override fun getVersionName(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 445)
        if (result.isSupported) {
            return result.result as String
        }
        return AppInfo.getInstatnce().versionName
    }

    override fun getUserId(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 452)
        if (result.isSupported) {
            return result.result as String
        }
        return bdtrackerService?.getUserId() ?: ""
    }

    companion object {

        /**
         * The instance is created when the companion is initialized. getInstance returns this same
         * object, and initCronet registers it.
         */
        private var instance = TTNetDependImpl()

        @JvmStatic
        fun getInstance(): TTNetDependImpl {
            return instance
        }

        fun initCronet() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 434).isSupported) {
                return
            }
            // The same shared instance goes first to d_2.a() and then to c_2.a().
            d_2.a().setAdapter(getInstance())
            c_2.a().a(getInstance())
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Four fixed path patterns come first, then each entry of boeBypassPathList in its own order.
     * Duplicates are kept, and each entry is cast to String, so a non-String element throws
     * ClassCastException.
     */
    private fun getBoeBypassPaths(): JSONArray {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 450)
        if (result.isSupported) {
            return result.result as JSONArray
        }
        val array = JSONArray()
        array.put("/api/plugin/config/v?/")
        array.put("/et_api/logview/verify/")
        array.put("/et_api/logview/android_sdk_verify/")
        array.put("/passport/*/")
        DebugSettingsProvider.getDebugSettings().boeBypassPathList.forEach {
            array.put(it as String)
        }
        return array
    }

    /**
     * Eleven fixed hosts, one of them an IP address, come before the entries of boeBypassHostList.
     * Those entries are appended unchanged, with the same String cast as the path list.
     */
    private fun getBoeBypassHosts(): JSONArray {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 447)
        if (result.isSupported) {
            return result.result as JSONArray
        }
        val array = JSONArray()
        array.put("pay-boe.sdk-host.example")
        array.put("203.0.113.46")
        array.put("frontier-boe.corp-host.example")
        array.put("p1-ky.images-host.example")
        array.put("p3-ky-sign.pictures-host.example")
        array.put("p3-ky.images-host.example")
        array.put("p6-ky-sign.pictures-host.example")
        array.put("p6-ky.images-host.example")
        array.put("p9-ky-sign.pictures-host.example")
        array.put("p9-ky.images-host.example")
        array.put("speech.corp-host.example")
        DebugSettingsProvider.getDebugSettings().boeBypassHostList.forEach {
            array.put(it as String)
        }
        return array
    }
}
