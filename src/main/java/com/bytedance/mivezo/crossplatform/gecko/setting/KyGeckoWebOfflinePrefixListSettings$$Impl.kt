/*
 * Serves one string-list setting, ky_gecko_web_offline_prefix_list, from three layers: an
 * in-memory ConcurrentHashMap cache, the injected storage g, and a DefaultPrefixListProvider
 * fallback. getKyGeckoWebOfflinePrefixList checks the cache first. On a miss it parses the stored
 * JSON text with Gson and caches any non-null result. updateSettings writes the key's raw text
 * from an incoming settings object into storage and drops the cache entry, so the next read parses
 * the new value. When updateSettings gets null, it may load a settings object itself, depending on
 * what sPMigration holds under COMPOSITIVE_KEY_PREFIX_APP_SETTINGS.
 */
package com.bytedance.mivezo.crossplatform.gecko.setting

import com.bytedance.news.common.service.manager.d_2
import com.bytedance.news.common.settings.a.b_2
import com.bytedance.news.common.settings.a.c_2
import com.bytedance.news.common.settings.a.f
import com.bytedance.news.common.settings.api.g
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

public class `KyGeckoWebOfflinePrefixListSettings$$Impl`(storage: g?) : KyGeckoWebOfflinePrefixListSettings {
    override fun getKyGeckoWebOfflinePrefixList(): List<String>? {
        // Called with the key on every read, before the cache is checked, whether it hits or
        // misses.
        mExposedManager.a(KEY_KY_GECKO_WEB_OFFLINE_PREFIX_LIST)
        // Entries are only put after a non-null parse or default lookup, so a hit never touches
        // storage.
        if (mCachedSettings.containsKey(KEY_KY_GECKO_WEB_OFFLINE_PREFIX_LIST)) {
            var value = mCachedSettings[KEY_KY_GECKO_WEB_OFFLINE_PREFIX_LIST] as List<String>?
            if (value == null) {
                value = b_2.a(DefaultPrefixListProvider::class.java, mInstanceCreator).getDefaultPrefixList()
                iEnsure?.ensureNotReachHere("value == null $KEY_KY_GECKO_WEB_OFFLINE_PREFIX_LIST")
            }
            return value
        } else {
            val storage = mStorage
            var value: List<String>?
            if (storage != null && storage.b(KEY_KY_GECKO_WEB_OFFLINE_PREFIX_LIST)) {
                var valueString = storage.a(KEY_KY_GECKO_WEB_OFFLINE_PREFIX_LIST)
                try {
                    // Reads the stored text as a JSON array of strings, e.g. ["x","y"] becomes a
                    // two-element list; malformed text goes to the catch and yields the default
                    // empty list.
                    value = GSON.fromJson(valueString, object : TypeToken<List<String>>(){}.type)
                } catch (t: Exception) {
                    value = b_2.a(DefaultPrefixListProvider::class.java, mInstanceCreator).getDefaultPrefixList()
                    iEnsure?.ensureNotReachHere(t, "gson from json error$valueString")
                    t.printStackTrace()
                }
            } else {
                // With no storage, or when storage.b is false for the key, the provider from b_2.a
                // with mInstanceCreator supplies the empty default list.
                value = b_2.a(DefaultPrefixListProvider::class.java, mInstanceCreator).getDefaultPrefixList()
            }
            // Null results are not cached, because ConcurrentHashMap rejects null values, so the
            // next read goes back to storage.
            if (value != null) {
                mCachedSettings.put(KEY_KY_GECKO_WEB_OFFLINE_PREFIX_LIST, value)
            }
            return value
        }
    }

    override fun updateSettings(settings: com.bytedance.news.common.settings.api.d_2?) {
        var settings = settings
        val sPMigration = f.a(com.bytedance.news.common.settings.a.a_2.b())
        if (settings == null) {
            // First case: the value sPMigration.c returns differs from VERSION. Here sPMigration.a
            // gets VERSION only once settings loaded when mExposedManager.b() is true, and
            // unconditionally otherwise.
            if (VERSION != sPMigration.c(COMPOSITIVE_KEY_PREFIX_APP_SETTINGS)) {
                settings = com.bytedance.news.common.settings.a.d_2.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                try {
                    if (mExposedManager.b()) {
                        if (settings != null) {
                            sPMigration.a(COMPOSITIVE_KEY_PREFIX_APP_SETTINGS, VERSION)
                        }
                    } else {
                        sPMigration.a(COMPOSITIVE_KEY_PREFIX_APP_SETTINGS, VERSION)
                    }
                } catch (t: Throwable) {
                    // If the check throws, VERSION is still passed on when settings loaded, and
                    // the failure is reported instead of rethrown.
                    if (settings != null) {
                        sPMigration.a(COMPOSITIVE_KEY_PREFIX_APP_SETTINGS, VERSION)
                    }
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                }
            } else if (sPMigration.c(COMPOSITIVE_KEY_PREFIX_APP_SETTINGS, "")) {
                settings = com.bytedance.news.common.settings.a.d_2.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
            } else {
                try {
                    // Third case: loads settings only when mExposedManager.b() is true and
                    // sPMigration.e is false for the key, then calls sPMigration.d on that key.
                    if (settings == null && mExposedManager.b() && !sPMigration.e(COMPOSITIVE_KEY_PREFIX_APP_SETTINGS)) {
                        settings = com.bytedance.news.common.settings.a.d_2.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                        sPMigration.d(COMPOSITIVE_KEY_PREFIX_APP_SETTINGS)
                    }
                } catch (t: Throwable) {
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                }
            }
        }
        // settings is now either the caller's object or one loaded above; nothing is written
        // without storage.
        if (settings != null) {
            val storage = mStorage
            if (storage != null) {
                val dataJsonObj: JSONObject? = settings.a()
                // optString stores the value as text, e.g. a JSON array as its string form, for
                // the getter's Gson parse; removing the cache entry forces that parse.
                if (dataJsonObj != null && dataJsonObj.has(KEY_KY_GECKO_WEB_OFFLINE_PREFIX_LIST)) {
                    storage.a(KEY_KY_GECKO_WEB_OFFLINE_PREFIX_LIST, dataJsonObj.optString(KEY_KY_GECKO_WEB_OFFLINE_PREFIX_LIST))
                    mCachedSettings.remove(KEY_KY_GECKO_WEB_OFFLINE_PREFIX_LIST)
                }
                // Runs whether or not the data held the key.
                storage.a()
                sPMigration.b(COMPOSITIVE_KEY_PREFIX_APP_SETTINGS, settings.c())
            }
        }
    }

    /**
     * When null, every read returns the empty default list and updateSettings writes nothing.
     */
    private val mStorage: g?

    private val mStickySettings = ConcurrentHashMap<String, Any>()

    private val mTransientSettings = ConcurrentHashMap<String, Any>()

    /**
     * Only the prefix-list key is ever put or removed here.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()

    // Creates the default value provider used when no stored value is available
    private val mInstanceCreator: c_2 = object  : c_2 {
        // Returns a new DefaultPrefixListProvider for that class and null for any other class.
        public override fun <T> a(clazz: Class<T>) : T? {
            if (clazz == DefaultPrefixListProvider::class.java) {
                return DefaultPrefixListProvider() as T
            }
            return null
        }
    }

    private val mExposedManager: com.bytedance.news.common.settings.api.b.a_2 =
        com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b())

    /**
     * May be null; each report goes through ?. so a missing instance just skips reporting.
     */
    private val iEnsure: IEnsure? = d_2.a(IEnsure::class.java)

    init {
        mStorage = storage
    }

    companion object {
        /**
         * Compared with the sPMigration.c value to choose the first branch of updateSettings.
         */
        private const val VERSION = -901703043
        private const val KEY_KY_GECKO_WEB_OFFLINE_PREFIX_LIST = "ky_gecko_web_offline_prefix_list"
        private const val COMPOSITIVE_KEY_PREFIX_APP_SETTINGS =
            "ky_settings_com.bytedance.mivezo.crossplatform.gecko.setting.KyGeckoWebOfflinePrefixListSettings"
        /**
         * One shared instance used for every parse.
         */
        private val GSON = Gson()
    }
}
