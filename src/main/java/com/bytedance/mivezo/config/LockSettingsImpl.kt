/*
 * Implements LockSettings on top of a SettingsStorage that holds lock_config as a raw JSON string.
 * updateSettings writes the string and then drops the parsed copy from mCachedSettings. getConfig
 * parses on a cache miss, caches the result, and falls back to a default LockConfig built through
 * InstanceProvider and mInstanceCreator. Calls to updateSettings are therefore what make getConfig
 * see new values; between updates it keeps returning the cached object.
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
import com.bytedance.news.common.settings.core.InstanceProvider
import com.bytedance.news.common.settings.core.LocalSettingsLoader
import com.bytedance.news.common.settings.core.SettingsConfigStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap

class `LockSettings$$Impl`(private var mStorage: SettingsStorage?) : LockSettings {

    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * This map holds the parsed LockConfig under "lock_config". updateSettings removes that entry
     * so the next getConfig reparses the stored string.
     */
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

    /**
     * This creator builds a default LockConfig for InstanceProvider and returns null for any other
     * class.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        var changeQuickRedirect: ChangeQuickRedirect? = null
        override fun <T : Any> create(cls: Class<T>): T? {
            val patchProxyResult =
                PatchProxy.proxy(
                    arrayOf(cls as Any),
                    this,
                    changeQuickRedirect,
                    false,
                    3596
                )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as T
            }
            if (cls == LockConfig::class.java) {
                return LockConfig() as T
            }
            return null
        }
    }
    private var mExposedManager = ExposedManager.getInstance(GlobalSettingsContext.getContext())
    private var iEnsure = ServiceManager.getService(IEnsure::class.java)

    companion object {
        private const val VERSION = -828922666
        private val GSON = Gson()
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * A null argument triggers the same local-settings fallback: load on a version mismatch or a
     * token change, or load once in one-SP mode if the key is not yet marked loaded. In one-SP
     * mode, the version is stamped only when data was loaded.
     */
    override fun updateSettings(jSONObject: SettingsData?) {
        if (PatchProxy.proxy(
                arrayOf(jSONObject),
                this,
                changeQuickRedirect,
                false,
                3598
            ).isSupported
        ) {
            return
        }
        var realJSONObject = jSONObject
        val isUseOneSpForAppSettings = SettingsConfigStore.getInstance(GlobalSettingsContext.getContext())
        val key = "ky_settings_com.bytedance.mivezo.config.LockSettings"

        if (realJSONObject == null) {
            var c = isUseOneSpForAppSettings.getVersion(key)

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
                if (isUseOneSpForAppSettings.isTokenChanged(key, "")) {
                    realJSONObject = LocalSettingsLoader.getInstance(GlobalSettingsContext.getContext()).load("")
                } else {
                    try {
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

        if (realJSONObject != null && storage != null) {
            val jSONObject1 = realJSONObject.getAppSettings()
            if (jSONObject1 != null) {
                // The key is written only when the payload contains it. Otherwise the old stored
                // string and any cached parse are kept.
                if (jSONObject1.has("lock_config")) {
                    storage.putString("lock_config", jSONObject1.optString("lock_config"))
                    // Dropping the cached object here is what lets getConfig pick up the new
                    // string; without it, the stale parse would be returned.
                    mCachedSettings.remove("lock_config")
                }
            }
            // Storage is saved before the token is recorded against the key.
            storage.save()
            isUseOneSpForAppSettings.setToken(key, realJSONObject.getToken())
        } else if (realJSONObject != null) {
            var storage2 = mStorage
        }
    }

    override fun getConfig(): LockConfig? {
        val patchProxyResult =
            PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                3597
            )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as LockConfig?
        }

        // The key is marked exposed on every call, including calls served from the cache.
        mExposedManager.markExposed("lock_config")
        var c: LockConfig?
        if (!mCachedSettings.containsKey("lock_config")) {
            val storage = mStorage
            c =
                if (storage?.contains("lock_config") == true) {
                    val string =
                        storage.getString("lock_config")
                    try {
                        // If Gson yields null, for example for a stored JSON literal null, nothing
                        // is cached and getConfig returns null.
                        GSON.fromJson<LockConfig>(
                            string,
                            object : TypeToken<LockConfig>() {}.type
                        )
                    } catch (e: Exception) {
                        // On a parse failure, a default config is used and the raw string is
                        // reported. That default is then cached, so the bad string is not parsed
                        // again until updateSettings clears the cache entry.
                        var b = InstanceProvider.get(LockConfig::class.java, mInstanceCreator).createConfig()
                        iEnsure?.ensureNotReachHere(e, "gson from json error" + string)
                        e.printStackTrace()
                        b
                    }
                } else {
                    // When no string is stored, the default config is returned and cached.
                    InstanceProvider.get(LockConfig::class.java, mInstanceCreator).createConfig()
                }
            c?.let { mCachedSettings["lock_config"] = it }
        } else {
            // A concurrent updateSettings can remove the entry between containsKey and get, so
            // this lookup may return null. In that case a default is built and the event is
            // reported.
            c = mCachedSettings["lock_config"] as LockConfig?
            if (c == null) {
                c = InstanceProvider.get(LockConfig::class.java, mInstanceCreator).createConfig()
                iEnsure?.ensureNotReachHere("value == null lock_config")
            }
        }
        return c
    }
}
