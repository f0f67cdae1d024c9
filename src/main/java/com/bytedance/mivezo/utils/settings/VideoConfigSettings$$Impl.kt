/*
 * Serves VideoConfigSettings by keeping the video_config JSON in mStorage and a parsed VideoConfig
 * in mCachedSettings. updateSettings settles on a data object, which is either the argument or,
 * when the argument is null, one from d_2.a(...).a("") chosen through checks on localSettings and
 * mExposedManager. It then writes that object's video_config string to mStorage and evicts the
 * cached object. getConfig returns the cached object if present; otherwise it parses the stored
 * string with the shared Gson instance, falling back to b_2.a with mInstanceCreator when nothing
 * is stored or parsing throws, and caches the result.
 */
package com.bytedance.mivezo.utils.settings

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.settings.a.b_2
import com.bytedance.news.common.settings.a.c_2
import com.bytedance.news.common.settings.a.f
import com.bytedance.news.common.settings.api.b.a_2
import com.bytedance.news.common.settings.api.d_2
import com.bytedance.news.common.settings.api.g
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

class `VideoConfigSettings$$Impl` : VideoConfigSettings {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private val GSON = Gson()
        /**
         * In updateSettings this is compared with localSettings.c for the video_config_settings
         * key and passed to localSettings.a alongside that key.
         */
        private const val VERSION = -458130554
    }

    private var mStorage: g? = null
    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Holds the parsed VideoConfig under "video_config"; updateSettings removes it whenever new
     * JSON is written, so the next getConfig parses again.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * Returns a new VideoConfig when asked for that class and null for anything else; it is handed
     * to b_2.a in every fallback in getConfig.
     */
    private val mInstanceCreator: c_2 = object : c_2 {
        override fun <T> a(t: Class<T>?): T? {
            val result = PatchProxy.proxy(arrayOf(t), this, changeQuickRedirect, false, 13489)
            if (result.isSupported) {
                return result.result as T?
            }
            return if (t == VideoConfig::class.java) {
                VideoConfig() as T
            } else {
                null
            }
        }
    }
    private val mExposedManager: a_2
    /**
     * May be null, so every report below goes through ?. and is skipped when it is absent.
     */
    private val iEnsure: IEnsure?

    constructor(settingsStorage: g?) {
        mStorage = settingsStorage
        mExposedManager = a_2.a(com.bytedance.news.common.settings.a.a_2.b())
        iEnsure = com.bytedance.news.common.service.manager.d_2.a(IEnsure::class.java)
    }

    override fun updateSettings(settingsData: d_2?) {
        if (PatchProxy.proxy(arrayOf(settingsData), this, changeQuickRedirect, false, 13490).isSupported) {
            return
        }
        var settingsDataChecked = settingsData
        val localSettings = f.a(com.bytedance.news.common.settings.a.a_2.b())
        // Only a null argument enters the branches below; a non-null one goes straight to the
        // storage step.
        if (null == settingsData) {
            // When VERSION differs, data is taken from d_2.a(...).a(""). localSettings.a(key,
            // VERSION) is then called unless mExposedManager.b() is true and that data is null;
            // after a throw, it is called only when data was obtained.
            if (VERSION != localSettings.c("video_config_settings_com.bytedance.mivezo.utils.settings.VideoConfigSettings")) {
                settingsDataChecked = com.bytedance.news.common.settings.a.d_2.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                try {
                    if (mExposedManager.b()) {
                        // 正常操作
                        if (null != settingsDataChecked) {
                            localSettings.a(
                                "video_config_settings_com.bytedance.mivezo.utils.settings.VideoConfigSettings",
                                VERSION
                            )
                        }
                    } else {
                        localSettings.a(
                            "video_config_settings_com.bytedance.mivezo.utils.settings.VideoConfigSettings",
                            VERSION
                        )
                    }
                } catch (t: Throwable) {
                    if (null != settingsDataChecked) {
                        localSettings.a(
                            "video_config_settings_com.bytedance.mivezo.utils.settings.VideoConfigSettings",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                }
            } else if (localSettings.c(
                    "video_config_settings_com.bytedance.mivezo.utils.settings.VideoConfigSettings",
                    ""
                )
            ) {
                settingsDataChecked = com.bytedance.news.common.settings.a.d_2.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
            } else {
                try {
                    // In this branch the argument is already null, so the fetch depends on
                    // mExposedManager.b() and on localSettings.e(key) being false;
                    // localSettings.d(key) follows each such fetch.
                    if (null == settingsDataChecked && mExposedManager.b() && !localSettings.e(
                            "video_config_settings_com.bytedance.mivezo.utils.settings.VideoConfigSettings"
                        )
                    ) {
                        settingsDataChecked = com.bytedance.news.common.settings.a.d_2.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                        localSettings.d("video_config_settings_com.bytedance.mivezo.utils.settings.VideoConfigSettings")
                    }
                } catch (t: Throwable) {
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                }
            }
        }
        val storage = mStorage
        // With no data or no storage, nothing is written and the cache is kept.
        if (settingsDataChecked != null && storage != null) {
            val raw: JSONObject? = settingsDataChecked.a()
            if (raw != null && raw.has("video_config")
            ) {
                // optString yields the text of the value, including the string form of a nested
                // JSON object, which getConfig later feeds to Gson. Dropping the cache entry right
                // after keeps getConfig from returning the old object.
                storage.a("video_config", raw.optString("video_config"))
                mCachedSettings.remove("video_config")
            }
            storage.a()
            localSettings.b(
                "video_config_settings_com.bytedance.mivezo.utils.settings.VideoConfigSettings",
                settingsDataChecked.c()
            )
        }
    }

    override fun getConfig(): VideoConfig? {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13491)
        if (result.isSupported) {
            return result.result as VideoConfig?
        }
        mExposedManager.a("video_config")
        if (mCachedSettings.containsKey("video_config")) {
            val value = mCachedSettings["video_config"]
            // ConcurrentHashMap cannot hold null, so this happens only if updateSettings removes
            // the entry between containsKey and get; the b_2 fallback is then returned and
            // reported.
            if (value == null) {
                val defaultConfig = b_2.a(
                    VideoConfig::class.java,
                    mInstanceCreator
                ).create()
                iEnsure?.ensureNotReachHere("value == null video_config")
                return defaultConfig
            }
            return value as VideoConfig
        }
        var config: VideoConfig? = null
        if (mStorage?.b("video_config") == true) {
            val json = mStorage!!.a("video_config")
            try {
                // A malformed string falls into the catch below and yields the fallback. Gson
                // returns null for empty input, in which case null is returned and nothing is
                // cached.
                config = GSON.fromJson<VideoConfig?>(
                    json,
                    object : TypeToken<VideoConfig?>() {}.type
                )
            } catch (e: Exception) {
                config = b_2.a(
                    VideoConfig::class.java,
                    mInstanceCreator
                ).create()
                iEnsure?.ensureNotReachHere(e, "gson from json error$json")
                e.printStackTrace()
            }
        } else {
            config = b_2.a(
                VideoConfig::class.java,
                mInstanceCreator
            ).create()
        }
        // The null check is required because ConcurrentHashMap rejects null values; an uncached
        // null result means the next call reads storage again.
        if (null != config) {
            mCachedSettings["video_config"] = config
        }
        return config
    }
}
