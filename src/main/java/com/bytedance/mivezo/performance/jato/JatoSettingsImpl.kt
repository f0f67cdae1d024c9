/*
 * Serves the jato_config entry: getConfig reads it from a per-instance cache, else parses the JSON
 * held in mStorage with Gson, else builds a default JatoConfig, and caches any non-null result.
 * updateSettings writes new jato_config JSON into mStorage and evicts the cached entry, so the
 * next getConfig parses it again. When updateSettings gets null, it may pull data from LocalCache
 * instead, guided by the version, token and one-sp flags kept in MetaStorage. Each public method
 * first consults PatchProxy and returns its result when it reports the call as supported.
 */
package com.bytedance.mivezo.performance.jato

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.api.SettingsData
import com.bytedance.news.common.settings.api.SettingsStorage
import com.bytedance.news.common.settings.api.exposed.ExposedManager
import com.bytedance.news.common.settings.internal.GlobalContext
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.InstanceFactory
import com.bytedance.news.common.settings.internal.LocalCache
import com.bytedance.news.common.settings.internal.MetaStorage
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap

class `JatoSettings$$Impl`(private var mStorage: SettingsStorage?) : JatoSettings {

    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Parsed values by key. getConfig stores non-null results here, and updateSettings evicts
     * jato_config after writing new JSON.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any?>()
    /**
     * Default factory for InstanceFactory.obtain: it yields a new JatoConfig for that class and
     * null for any other class.
     */
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T : Any?> create(clazz: Class<T>?): T? {
            val result = PatchProxy.proxy(arrayOf<Any?>(clazz), this, changeQuickRedirect, false, 10104)
            if (result.isSupported) {
                return result.result as T?
            }
            when (clazz) {
                JatoConfig::class.java -> return JatoConfig() as T?
            }

            return null
        }
    }
    private val mExposedManager: ExposedManager =
            ExposedManager.getInstance(GlobalContext.getContext())
    /**
     * Every use goes through ?., so failure reports are skipped when no IEnsure service is
     * returned.
     */
    private val iEnsure = ServiceManager.getService(IEnsure::class.java)

    override fun getConfig(): JatoConfig? {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 10105)
        if (result.isSupported) {
            return result.result as JatoConfig?
        }
        val key = "jato_config"
        var value: JatoConfig? = null
        // Marks the key as exposed on every call, cache hits included.
        mExposedManager.markExposed(key)
        if (mCachedSettings.containsKey(key)) {
            value = mCachedSettings[key] as JatoConfig?
            if (value == null) {
                // A cached null is replaced by a default and reported, but the default is not
                // written back to the cache.
                value = InstanceFactory.obtain(JatoConfig::class.java, mInstanceCreator).createInstance()
                iEnsure?.ensureNotReachHere("value == null $key")
            }
        } else {
            // Without storage, or when storage lacks the key, the default instance is used.
            if (mStorage != null && (mStorage as SettingsStorage).contains(key)) {
                val json = (mStorage as SettingsStorage).getString(key)
                try {
                    value = GSON.fromJson<Any>(json,
                            object : TypeToken<JatoConfig>() {
                            }.type) as JatoConfig?
                } catch (e: Exception) {
                    // Malformed JSON yields a default, which is reported along with the raw text.
                    // That default is cached below, so the bad JSON is not parsed again until
                    // updateSettings evicts the entry.
                    value = InstanceFactory.obtain(JatoConfig::class.java, mInstanceCreator).createInstance()
                    iEnsure?.ensureNotReachHere(e, "gson from json error$json")
                    e.printStackTrace()
                }
            } else {
                value = InstanceFactory.obtain(JatoConfig::class.java, mInstanceCreator).createInstance()
            }
            // A null parse result is not cached, so the next call reads storage again.
            if (value != null) {
                mCachedSettings[key] = value
            }
        }
        return value
    }

    override fun updateSettings(settings: SettingsData?) {
        if (PatchProxy.proxy(arrayOf<Any?>(settings), this, changeQuickRedirect, false, 10106).isSupported) {
            return
        }
        var model = settings
        val sp = MetaStorage.getInstance(GlobalContext.getContext())
        // Without fresh data, fall back to the locally cached settings when the stored version or token is outdated.
        if (model == null) {
            // Compares the stored version for this settings class with VERSION; on a mismatch the
            // data are reloaded from LocalCache.
            val jsVersion = sp.getVersion("jato_settings_com.bytedance.mivezo.performance.jato.JatoSettings")
            if (VERSION != jsVersion) {
                model = LocalCache.getInstance(GlobalContext.getContext()).getSettingsData("")
                try {
                    // In one-sp mode the version is recorded only when cached data were found, so
                    // a miss is retried on the next null call. In the other mode it is recorded at
                    // once.
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (model != null) {
                            sp.setVersion("jato_settings_com.bytedance.mivezo.performance.jato.JatoSettings", VERSION)
                        }
                    } else {
                        sp.setVersion("jato_settings_com.bytedance.mivezo.performance.jato.JatoSettings", VERSION)
                    }
                } catch (t: Throwable) {
                    // If the mode check throws, the version is recorded only when data were found,
                    // and the error is reported.
                    if (model != null) {
                        sp.setVersion("jato_settings_com.bytedance.mivezo.performance.jato.JatoSettings", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                }
            } else {
                // Even when the version matches, a changed token still forces a reload from
                // LocalCache.
                if (sp.isTokenChanged("jato_settings_com.bytedance.mivezo.performance.jato.JatoSettings", "")) {
                    model = LocalCache.getInstance(GlobalContext.getContext()).getSettingsData("")
                } else {
                    try {
                        if (model == null && mExposedManager.isUseOneSpForAppSettings()) {
                            // In one-sp mode LocalCache is read once per key; markOneSpChecked
                            // prevents the read from repeating on later null calls.
                            if (!sp.isOneSpChecked("jato_settings_com.bytedance.mivezo.performance.jato.JatoSettings")) {
                                model = LocalCache.getInstance(GlobalContext.getContext()).getSettingsData("")
                                sp.markOneSpChecked("jato_settings_com.bytedance.mivezo.performance.jato.JatoSettings")
                            }
                        }
                    } catch (t: Throwable) {
                        iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                    }
                }
            }
        }
        // Nothing is persisted without data or storage. Example: a null call with an outdated
        // version, where the cached data contain jato_config, writes that JSON to mStorage, evicts
        // the cache entry, applies storage and saves the token.
        if (model != null && mStorage != null) {
            val mObject = model.getAppSettings()
            if (mObject != null && mObject.has("jato_config")) {
                mStorage!!.putString("jato_config", mObject.optString("jato_config"))
                mCachedSettings.remove("jato_config")
            }
            // Storage is applied and the token is saved even when the app settings lack
            // jato_config.
            mStorage!!.apply()
            sp.setToken("jato_settings_com.bytedance.mivezo.performance.jato.JatoSettings", model.getToken())
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Compared with the version stored in MetaStorage to decide whether LocalCache data must
         * be reloaded.
         */
        private const val VERSION = -1059446225
        private val GSON = Gson()
    }
}
