/*
 * Implements HomepageContentSettings on top of a SettingsStorage. updateSettings copies the
 * ky_homepage_content_awareness value from incoming app settings into storage, then records the
 * data's token in SettingsConfigStore. When given null, it first decides from the stored version,
 * token and loaded flag whether to fall back to LocalSettingsLoader. getString reads the value
 * back from the same storage, so it only sees what an earlier updateSettings saved.
 */
package com.bytedance.mivezo.config

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.api.SettingsData
import com.bytedance.news.common.settings.api.SettingsStorage
import com.bytedance.news.common.settings.api.exposure.ExposedManager
import com.bytedance.news.common.settings.core.GlobalSettingsContext
import com.bytedance.news.common.settings.core.InstanceCreator
import com.bytedance.news.common.settings.core.LocalSettingsLoader
import com.bytedance.news.common.settings.core.SettingsConfigStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

class `HomepageContentSettings$$Impl`(private var mStorage: SettingsStorage?) :
    HomepageContentSettings {

    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T : Any> create(cls: Class<T>): T? = null
    }
    private var mExposedManager = ExposedManager.getInstance(GlobalSettingsContext.getContext())
    private var iEnsure = ServiceManager.getService(IEnsure::class.java)

    companion object {
        private const val VERSION = -1351786289
        private val GSON = Gson()
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * A null argument means "no fresh data"; the method then tries local settings as described in
     * the branches below.
     */
    override fun updateSettings(jSONObject: SettingsData?) {
        if (PatchProxy.proxy(
                arrayOf(jSONObject),
                this,
                changeQuickRedirect,
                false,
                3593
            ).isSupported
        ) {
            return
        }
        var realJSONObject = jSONObject
        val isUseOneSpForAppSettings = SettingsConfigStore.getInstance(GlobalSettingsContext.getContext())
        val key = "ky_homepage_content_settings_com.bytedance.mivezo.config.HomepageContentSettings"

        if (realJSONObject == null) {
            var c = isUseOneSpForAppSettings.getVersion(key)

            // The stored version differs from this class's VERSION, so local settings are loaded
            // and the version is stamped. In one-SP mode, the stamp is written only if the load
            // returned data, so a failed load is retried on the next call.
            if (VERSION != c) {
                realJSONObject = LocalSettingsLoader.getInstance(GlobalSettingsContext.getContext()).load("")
                try {
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (realJSONObject != null) isUseOneSpForAppSettings.setVersion(key, VERSION)
                    } else {
                        isUseOneSpForAppSettings.setVersion(key, VERSION)
                    }
                } catch (e: Throwable) {
                    if (realJSONObject != null) {
                        isUseOneSpForAppSettings.setVersion(key, VERSION)
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                }
            } else {
                // The version matches, but a changed token still forces a reload from local
                // settings.
                if (isUseOneSpForAppSettings.isTokenChanged(key, "")) {
                    realJSONObject = LocalSettingsLoader.getInstance(GlobalSettingsContext.getContext()).load("")
                } else {
                    try {
                        // Otherwise, local settings are loaded at most once in one-SP mode, and
                        // markKeyLoaded stops later calls from loading again. Outside one-SP mode,
                        // or once the key is marked, nothing is loaded.
                        if (realJSONObject != null ||
                            (
                                !mExposedManager.isUseOneSpForAppSettings() ||
                                    isUseOneSpForAppSettings.isKeyLoaded(key)
                                )
                        ) {
                            // do nothing
                        } else {
                            realJSONObject =
                                LocalSettingsLoader.getInstance(GlobalSettingsContext.getContext()).load("")
                            isUseOneSpForAppSettings.markKeyLoaded(key)
                        }
                    } catch (e: Throwable) {
                        iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                    }
                }
            }
        }

        var storage = mStorage

        // Without storage, loaded data is neither stored nor tokened.
        if (realJSONObject != null && storage != null) {
            val jSONObject1 = realJSONObject.getAppSettings()
            if (jSONObject1 != null) {
                // The key is written only when present, so a payload that omits it leaves the
                // previously stored value in place.
                if (jSONObject1.has("ky_homepage_content_awareness")) {
                    storage.putString(
                        "ky_homepage_content_awareness",
                        jSONObject1.optString("ky_homepage_content_awareness")
                    )
                }
            }
            // Storage is saved before the token is recorded, so the token reflects data that was
            // already persisted.
            storage.save()
            isUseOneSpForAppSettings.setToken(key, realJSONObject.getToken())
        } else if (realJSONObject != null) {
            var storage2 = mStorage
        }
    }

    override fun getString(): String? {
        val patchProxyResult =
            PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                3594
            )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String?
        }
        // The key is marked exposed on every call, whether or not a value exists.
        mExposedManager.markExposed("ky_homepage_content_awareness")

        val storage = mStorage
        // This returns an empty string rather than null when storage is null or the key was never
        // stored.
        return if (storage?.contains("ky_homepage_content_awareness") == true) {
            storage.getString("ky_homepage_content_awareness")
        } else {
            ""
        }
    }
}
