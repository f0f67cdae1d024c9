/*
 * Implements RecommendPreloadSettings for the single key ky_channel_preload_config, served as a
 * ChannelPreloadConfig. getConfig returns the entry in mCachedSettings when there is one.
 * Otherwise it parses the string held in mStorage with Gson, falls back to a default instance, and
 * caches any non-null result. updateSettings takes a settings object, or obtains one itself when
 * given null and a stored version and flags allow it. It then writes the key's JSON string into
 * mStorage and removes the cache entry, so the next getConfig parses the new value.
 */
package com.bytedance.mivezo.common_feed.settings

import com.bytedance.news.common.service.manager.d_2
import com.bytedance.news.common.settings.a.b_2
import com.bytedance.news.common.settings.a.c_2
import com.bytedance.news.common.settings.a.f
import com.bytedance.news.common.settings.api.b.a_2
import com.bytedance.news.common.settings.api.g
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The storage may be null; then getConfig always builds defaults and updateSettings writes nothing
 * to it.
 */
class `RecommendPreloadSettings$$Impl`(settingStorage: g?) : RecommendPreloadSettings {

    private var mStorage: g? = settingStorage
    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Holds the parsed config per key; getConfig puts only non-null values here, and
     * updateSettings removes the entry to force a new parse.
     */
    private val mCachedSettings: ConcurrentHashMap<String, Any?> = ConcurrentHashMap()
    /**
     * For the ChannelPreloadConfig class it returns an instance made by the no-arg constructor, so
     * the field defaults apply; for any other class it returns null.
     */
    private val mInstanceCreator: c_2 = object : c_2 {
        override fun <T : Any?> a(key: Class<T>?): T? {
            if (com.bytedance.mivezo.common_feed.settings.ChannelPreloadConfig::class.java === key) {

                var result = com.bytedance.mivezo.common_feed.settings.ChannelPreloadConfig() as T
                result?.also {
                    return it
                }
            }
            return null
        }

    }
    private var mExposedManager: a_2 = a_2.a(com.bytedance.news.common.settings.a.a_2.b())
    private var iEnsure: IEnsure? = d_2.a(IEnsure::class.java)


    /**
     * Example: the first call with a stored string parses it and caches the result; later calls
     * return that same instance until updateSettings removes it.
     */
    override fun getConfig(): com.bytedance.mivezo.common_feed.settings.ChannelPreloadConfig? {
        mExposedManager?.a("ky_channel_preload_config")
        var cachedValue =
            mCachedSettings?.get("ky_channel_preload_config") as com.bytedance.mivezo.common_feed.settings.ChannelPreloadConfig?
        if (mCachedSettings.containsKey("ky_channel_preload_config")) {
            if (cachedValue == null) {
                cachedValue = b_2.a(
                    com.bytedance.mivezo.common_feed.settings.ChannelPreloadConfig::class.java,
                    mInstanceCreator
                ).create()
                iEnsure?.ensureNotReachHere("value == null " + "ky_channel_preload_config")
            }
            return cachedValue
        }
        var jsonValue: String? = null
        // Storage is read only when its b check passes for the key; otherwise a default is built.
        if (mStorage != null && mStorage!!.b("ky_channel_preload_config")) {
            jsonValue = mStorage!!.a("ky_channel_preload_config")
            // Malformed JSON makes Gson throw, and a default instance is used instead; the
            // exception and the raw string go to iEnsure. A null stored string makes Gson return
            // null, which is returned without being cached.
            try {
                cachedValue = GSON.fromJson(
                    jsonValue, object :
                        TypeToken<com.bytedance.mivezo.common_feed.settings.ChannelPreloadConfig>() {
                    }.type
                )
            } catch (e: Exception) {
                cachedValue = b_2.a(
                    com.bytedance.mivezo.common_feed.settings.ChannelPreloadConfig::class.java,
                    mInstanceCreator
                ).create()
                iEnsure?.ensureNotReachHere(e, "gson from json error" + jsonValue)
                e.printStackTrace()
            }
        } else {
            cachedValue = b_2.a(
                com.bytedance.mivezo.common_feed.settings.ChannelPreloadConfig::class.java,
                mInstanceCreator
            ).create()
        }
        // ConcurrentHashMap rejects null values, so a null result is not stored and is worked out
        // again on the next call.
        if (cachedValue != null) {
            mCachedSettings.put("ky_channel_preload_config", cachedValue)
        }
        return cachedValue
    }

    companion object {

        /**
         * Compared with the number stored under the per-interface key; a mismatch selects the
         * first branch of updateSettings.
         */
        private const val VERSION = -675322139

        /**
         * One Gson instance is shared by every instance of this class.
         */
        private val GSON = Gson()

    }

    /**
     * A non-null argument skips the three branches below and goes straight to the write step.
     */
    override fun updateSettings(settings: com.bytedance.news.common.settings.api.d_2?) {
        var settingsLocal = settings
        val sp = f.a(com.bytedance.news.common.settings.a.a_2.b())
        // With no settings passed, the code obtains them itself in one of three cases: the stored
        // version differs from VERSION, or the c check with an empty string passes, or
        // mExposedManager.b holds and sp.e fails for the key.
        if (settingsLocal == null) {
            // On a version mismatch, VERSION is recorded unless mExposedManager.b holds and
            // nothing was obtained. After a throw, VERSION is recorded only if settings were
            // obtained.
            if (VERSION != sp.c(
                    "recommend_preload_settings_" + "com.bytedance.mivezo.common_feed.settings.RecommendPreloadSettings"
                )
            ) {
                settingsLocal =
                    com.bytedance.news.common.settings.a.d_2.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                try {
                    if (mExposedManager.b()) {
                        if (settingsLocal != null) {
                            sp.a(
                                "recommend_preload_settings_" + "com.bytedance.mivezo.common_feed.settings.RecommendPreloadSettings",
                                VERSION
                            )
                        }
                    } else {
                        sp.a(
                            "recommend_preload_settings_" + "com.bytedance.mivezo.common_feed.settings.RecommendPreloadSettings",
                            VERSION
                        )
                    }
                } catch (e: Throwable) {
                    if (settingsLocal != null) {
                        sp.a(
                            "recommend_preload_settings_" + "com.bytedance.mivezo.common_feed.settings.RecommendPreloadSettings",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                }
            } else if (sp.c(
                    "recommend_preload_settings_" + "com.bytedance.mivezo.common_feed.settings.RecommendPreloadSettings",
                    ""
                )
            ) {
                settingsLocal =
                    com.bytedance.news.common.settings.a.d_2.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
            } else {
                // Errors in this branch are only reported; settingsLocal keeps whatever it held
                // before the throw.
                try {
                    if (settingsLocal == null && mExposedManager.b() && !sp.e(
                            "recommend_preload_settings_" + "com.bytedance.mivezo.common_feed.settings.RecommendPreloadSettings"
                        )
                    ) {
                        settingsLocal =
                            com.bytedance.news.common.settings.a.d_2.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                        sp.d(
                            "recommend_preload_settings_" + "com.bytedance.mivezo.common_feed.settings.RecommendPreloadSettings"
                        )
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                }
            }
        }
        // The write step needs both a settings object and storage.
        if (settingsLocal != null && mStorage != null) {
            val json: JSONObject? = settingsLocal.a()
            // Only a present key is written. optString gives the value's string form, so a nested
            // object becomes its JSON text. The cache entry is dropped, so getConfig parses the
            // new value.
            if (json != null && json.has("ky_channel_preload_config")) {
                    val value = json.optString("ky_channel_preload_config") ?: ""
                    mStorage!!.a("ky_channel_preload_config", value)
                    mCachedSettings.remove("ky_channel_preload_config")

            }
            // Called after the possible write whether or not the key was present; sp.b then stores
            // settingsLocal.c() under the per-interface key.
            mStorage!!.a()
            sp.b(
                "recommend_preload_settings_" + "com.bytedance.mivezo.common_feed.settings.RecommendPreloadSettings",
                settingsLocal.c()
            )
        } else if (settingsLocal != null && mStorage == null) {
        }
    }
}
