/*
 * Supplies the app context, identifiers and patch-info HTTP call that IFrankieConfig asks for.
 * Almost every body first hands its arguments to PatchProxy.proxy, and when that result reports
 * isSupported, the body below is skipped and the result is returned instead. App info comes from
 * ServiceManager and device info from InstallManager. Each is looked up lazily once per instance
 * and then shared by the getters and by buildRequestUrl, which adds them as query parameters to
 * the URL that executePatchRequest posts to. Missing values become empty strings.
 */
package com.bytedance.ultraman.hotfix

import android.app.Application
import android.net.Uri
import android.os.Build
import com.bytedance.bdinstall.DeviceInfo
import com.bytedance.bdinstall.InstallManager
import com.bytedance.common.utility.Logger
import com.bytedance.frameworks.baselib.network.http.util.ProcessUtils
import com.bytedance.frankie.IFrankieConfig
import com.bytedance.frankie.network.NetworkUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ultraman.app.AppInfoProvider
import com.bytedance.ultraman.app.LaunchApplication
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

class FrankieConfigImpl : IFrankieConfig {
    private companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getApplication(): Application {
        val redirectParams = arrayOf<Any>()
        // The proxy gets the call's arguments, the receiver, the shared changeQuickRedirect and a
        // number that differs per method. A supported result is cast to the return type, so it
        // must match that type.
        val patchProxyResult =
            PatchProxy.proxy(redirectParams, this, changeQuickRedirect, false, 5299)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Application
        }

        // Reads LaunchApplication's static field directly rather than going through any lookup.
        return LaunchApplication.sApplication
    }

    override fun getAppId(): String {
        val redirectParams = arrayOf<Any>()
        val patchProxyResult = PatchProxy.proxy(redirectParams, this, changeQuickRedirect, false, 5297)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }

        // A null provider and a null aid both give "".
        return appInfoProvider?.aid ?: ""
    }

    override fun getChannel(): String {
        val redirectParams = arrayOf<Any>()
        val patchProxyResult = PatchProxy.proxy(redirectParams, this, changeQuickRedirect, false, 5295)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }

        return appInfoProvider?.channel ?: ""
    }

    override fun getDeviceId(): String {
        val redirectParams = arrayOf<Any>()
        val patchProxyResult = PatchProxy.proxy(redirectParams, this, changeQuickRedirect, false, 5298)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }

        // Goes through the deviceInfo getter, so its own proxy hook applies before the lazy value.
        return deviceInfo?.deviceId ?: ""
    }

    override fun getUpdateVersionCode(): String {
        val redirectParams = arrayOf<Any>()
        val patchProxyResult = PatchProxy.proxy(redirectParams, this, changeQuickRedirect, false, 5300)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }

        return appInfoProvider?.updateVersionCode ?: ""
    }

    override fun isMainProcess(): Boolean {
        val redirectParams = arrayOf<Any>()
        val patchProxyResult = PatchProxy.proxy(redirectParams, this, changeQuickRedirect, false, 5296)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }

        // Checks against LaunchApplication.sApplication directly, so a proxied getApplication has
        // no effect on this result.
        return ProcessUtils.isMainProcess(LaunchApplication.sApplication)
    }

    /**
     * The object itself is the initializer, so the lookup runs on first read only. A null result
     * is cached like any other value.
     */
    private val appInfoProviderLazy = lazy(AppInfoProviderFactory)
    private val deviceInfoLazy = lazy(DeviceInfoProvider)

    @Throws(IOException::class)
    override fun executePatchRequest(
        code: Int,
        pluginConfigServerUrl: String,
        localPatchInfoBytes: ByteArray,
        contentType: String
    ): String {
        // All four parameters go into the proxy array in declaration order; code is used nowhere
        // else.
        val redirectParams = arrayOf<Any>(
            code,
            pluginConfigServerUrl,
            localPatchInfoBytes,
            contentType
        )
        val patchProxyResult = PatchProxy.proxy(redirectParams, this, changeQuickRedirect, false, 5301)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }

        val finalUrl = buildRequestUrl(pluginConfigServerUrl)
        // A malformed content type gives null here, leaving the body without a media type, but the
        // header below still sends the string as given.
        val media = contentType.toMediaTypeOrNull()
        val request = Request.Builder()
            .url(finalUrl)
            .header("Content-Type", contentType)
            .post(String(localPatchInfoBytes).toRequestBody(media))
            .build()
        // execute blocks the calling thread and throws IOException on network failure. The body is
        // returned whatever the status code, and a missing body gives "".
        return NetworkUtils.getInstance().okHttpClient.newCall(request).execute().body?.string() ?: ""
    }

    /**
     * Re-evaluated on every read, so the proxy can replace the cached provider at any time.
     */
    private val appInfoProvider: AppInfoProvider?
        get() {
            val patchProxyResult =
                PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 5303)
            return (if (patchProxyResult.isSupported) patchProxyResult.result else appInfoProviderLazy.value) as AppInfoProvider?
        }

    private val deviceInfo: DeviceInfo?
        get() {
            val patchProxyResult =
                PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 5302)
            return (if (patchProxyResult.isSupported) patchProxyResult.result else deviceInfoLazy.value) as DeviceInfo?
        }

    // Appends device and app parameters to the patch server URL
    private fun buildRequestUrl(url: String): String {
        val redirectParams = arrayOf<Any>(url)
        val patchProxyResult = PatchProxy.proxy(redirectParams, this, changeQuickRedirect, false, 5304)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }

        // buildUpon keeps the URL's existing path and query, and the parameters below are added
        // after them.
        val builder = Uri.parse(url).buildUpon()
        // A missing AppInfoProvider yields an empty version_code, like the other getters.
        // Parameters are appended, not replaced, so a key already in the url appears twice.
        builder.appendQueryParameter("device_id", getDeviceId())
            .appendQueryParameter("channel", getChannel())
            .appendQueryParameter("aid", getAppId())
            .appendQueryParameter("device_platform", "android")
            .appendQueryParameter("os_api", Build.VERSION.SDK_INT.toString())
            .appendQueryParameter("version_code", appInfoProvider?.versionCode ?: "")
            .appendQueryParameter("update_version_code", getUpdateVersionCode())

        // OS release string is cut to at most 10 characters
        runCatching {
            // Only this step is guarded: on failure the error is logged under "FrankieConfig" and
            // the URL is built without os_version. For example, "12" passes unchanged and an
            // 11-character release keeps its first 10.
            builder.appendQueryParameter(
                "os_version",
                Build.VERSION.RELEASE.run { if (length > 10) substring(0, 10) else this })
        }.exceptionOrNull()?.let {
            Logger.e("FrankieConfig", it.message, it)
        }

        // Query values are percent-encoded when the Uri is built.
        return builder.build().toString()
    }

    /**
     * Implementing a function type lets this object be passed straight to lazy. It has its own
     * changeQuickRedirect, separate from the outer class's one.
     */
    private object AppInfoProviderFactory : () -> AppInfoProvider? {
        override fun invoke(): AppInfoProvider? {
            return getAppInfoProvider()
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The service lookup may return null, which callers turn into empty strings.
         */
        fun getAppInfoProvider(): AppInfoProvider? {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 5293)
            return if (patchProxyResult.isSupported)
                patchProxyResult.result as AppInfoProvider?
            else
                ServiceManager.getService<AppInfoProvider>(AppInfoProvider::class.java)
        }
    }

    /**
     * Mirrors AppInfoProviderFactory for DeviceInfo, with its own changeQuickRedirect.
     */
    private object DeviceInfoProvider : () -> DeviceInfo? {
        override fun invoke(): DeviceInfo? {
            return getDeviceInfo()
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun getDeviceInfo(): DeviceInfo? {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 5294)
            // The proxy result is cast to DeviceInfo? so a supported null passes through
            // unchanged.
            return if (patchProxyResult.isSupported)
                patchProxyResult.result as DeviceInfo?
            else
                InstallManager.getDeviceInfo()
        }
    }
}
