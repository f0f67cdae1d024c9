/*
 * Parses the sensitive-field collection config with Gson from a JSON string in the injected
 * Storage, and memoises the result in mCachedSettings. updateSettings writes that string. It uses
 * the given SettingsData or, when that is null, may load one from LocalCache according to the
 * version and migration state in MetaInfo. It then evicts the memoised object so getConfig
 * reparses it. getConfig reports parse failures and returns an InstanceFactory instance in their
 * place.
 */
package com.bytedance.mivezo.config

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.api.SettingsData
import com.bytedance.news.common.settings.api.Storage
import com.bytedance.news.common.settings.api.exposed.ExposedManager
import com.bytedance.news.common.settings.core.GlobalConfig
import com.bytedance.news.common.settings.core.InstanceCreator
import com.bytedance.news.common.settings.core.InstanceFactory
import com.bytedance.news.common.settings.core.LocalCache
import com.bytedance.news.common.settings.core.MetaInfo
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap

/**
 * mStorage may be null; getConfig then goes straight to the factory instance and updateSettings
 * writes nothing.
 */
class `SensitiveParamsCollectSettings$$Impl`(private val mStorage: Storage?) : SensitiveParamsCollectSettings {
    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Holds parsed configs by settings key; because ConcurrentHashMap rejects null values, a null
     * result is simply not stored.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T> newInstance(cls: Class<T>): T? {
            if (cls == SensitiveParamsCollectConfig::class.java) {
                return SensitiveParamsCollectConfig() as T
            }
            return null
        }
    }
    private val mExposedManager =
        ExposedManager.getInstance(GlobalConfig.getContext())
    private val iEnsure = ServiceManager.getService(IEnsure::class.java)


    /**
     * 业务敏感字段收集配置
     */
    override fun getConfig(): SensitiveParamsCollectConfig? {
        val key = "sensitive_params_collect_config"
        // Marked on every read, whether or not the cache hits.
        mExposedManager.markExposed(key)
        val value = if (mCachedSettings.containsKey(key)) {
            var cachedValue = mCachedSettings[key] as SensitiveParamsCollectConfig?
            if (cachedValue == null) {
                cachedValue = InstanceFactory.of(SensitiveParamsCollectConfig::class.java, mInstanceCreator).createConfig()
                iEnsure?.ensureNotReachHere("value == null $key")
            }
            cachedValue
        } else {
            val usefulValue = if (null != mStorage && mStorage.contains(key)) {
                val json = mStorage.getString(key)
                try {
                    // Gson returns null for a null or empty string, which passes on as a null
                    // result; malformed JSON throws instead.
                    GSON.fromJson<SensitiveParamsCollectConfig>(json,
                            object : TypeToken<SensitiveParamsCollectConfig>() {

                            }.type)
                } catch (e: Exception) {
                    val fallback = InstanceFactory.of(SensitiveParamsCollectConfig::class.java, mInstanceCreator).createConfig()
                    iEnsure?.ensureNotReachHere(e, "gson from json error$json")
                    e.printStackTrace()
                    fallback
                }

            } else {
                InstanceFactory.of(SensitiveParamsCollectConfig::class.java, mInstanceCreator).createConfig()
            }
            // A null result is not cached, so the next call reads Storage again.
            if (usefulValue != null) {
                mCachedSettings[key] = usefulValue
                usefulValue
            } else {
                usefulValue
            }
        }

        return value
    }

    override fun updateSettings(settingsData: SettingsData?) {
        var data = settingsData
        // Joins the prefix with the interface's qualified name, giving this settings class its own
        // version, migration and token entries in MetaInfo.
        val key = "ky_settings_" + SensitiveParamsCollectSettings::class.java.name
        val storage = MetaInfo.getInstance(GlobalConfig.getContext())
        if (null == data) {
            // A stored version other than VERSION forces a LocalCache reload. In one-SP mode the
            // version is recorded only if data was found, so an empty cache is retried next call.
            if (VERSION != storage.getSettingsVersion(key)) {
                data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
                try {
                    val useAppSettings = mExposedManager.isUseOneSpForAppSettings()
                    if (useAppSettings) {
                        if (data != null) {
                            storage.setSettingsVersion(key, VERSION)
                        }
                    } else {
                        storage.setSettingsVersion(key, VERSION)
                    }
                } catch (t: Throwable) {
                    if (data != null) {
                        storage.setSettingsVersion(key, VERSION)
                    }
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                }

            } else {
                // With a matching version, LocalCache is reread when MetaInfo asks for an update,
                // or once per key when one-SP mode is on and not yet migrated.
                val hasCache = storage.needUpdate(key, "")
                if (hasCache) {
                    data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
                } else {
                    try {
                        val useAppSettings = mExposedManager.isUseOneSpForAppSettings()
                        if (useAppSettings && !storage.isOneSpMigrated(key)) {
                            data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
                            storage.setOneSpMigrated(key)
                        }
                    } catch (t: Throwable) {
                        iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                    }
                }

            }
        }

        // Nothing is written and the token is left unchanged unless both a SettingsData and a
        // Storage exist.
        if (null != data && null != mStorage) {
            val settings = data.getAppSettings()
            if (null != settings) {
                val keyA = "sensitive_params_collect_config"
                if (settings.has(keyA)) {
                    val stickySettingsKey = keyA
                    // The raw JSON is stored before the cached object is evicted; the reverse
                    // order would let a concurrent getConfig re-cache a parse of the old string.
                    mStorage.putString(stickySettingsKey, settings.optString(stickySettingsKey))
                    mCachedSettings.remove(stickySettingsKey)
                }
            }

            mStorage.apply()
            storage.setToken(key, data.getToken())
        }
    }

    companion object {
        private val GSON = Gson()
        private const val VERSION = -869028121
    }

}
