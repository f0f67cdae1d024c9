/*
 * Provides the VideoPreloadConfig stored under VIDEO_PRELOAD_SETTINGS_KEY, with an in-memory cache
 * placed in front of a storage object g. Reading config checks mCachedSettings first, then parses
 * the stored JSON text with Gson. When parsing fails or nothing is stored, it uses createDefault
 * on an object from b_2 and mInstanceCreator. updateSettings copies that key's JSON text from
 * incoming data into storage and drops the cached config so the getter re-parses. When
 * updateSettings gets null, it consults a VERSION mark through localSettingsSp and
 * mExposedManager.b() to decide whether to fetch data on its own.
 */
package com.bytedance.mivezo.common_feed.settings

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ServiceManager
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

class `VideoPreloadSettings$$Impl`(storage: g?) : VideoPreloadSettings {
    private val iEnsure: IEnsure?
    private var mExposedManager: a_2 = a_2.a(com.bytedance.news.common.settings.a.a_2.b())
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Creates a VideoPreloadConfig only for that exact class and returns null for any other.
     */
    private val mInstanceCreator: c_2 = object : c_2 {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun <T> a(cls: Class<T>): T? {
            val proxy = PatchProxy.proxy(arrayOf(cls), this, changeQuickRedirect, false, 3291)
            if (proxy.isSupported) {
                return proxy.result as T?
            }
            if (cls == VideoPreloadConfig::class.java) {
                return VideoPreloadConfig() as T?
            }
            return null
        }
    }
    private var mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private var mStorage: g? = null
    private var mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

    companion object {
        // A value differing from what localSettingsSp.c returns under this class's key makes a
        // null-input updateSettings fetch data and try to record this value.
        private const val VERSION = -1048225156
        private const val VIDEO_PRELOAD_SETTINGS_KEY = "video_preload_config"
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private val GSON = Gson()
    }

    init {
        mStorage = storage
        iEnsure = ServiceManager.getService(IEnsure::class.java)
    }

    override val config: VideoPreloadConfig?
        get() {
            var videoPreloadConfig: VideoPreloadConfig?
            val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3293)
            if (proxy.isSupported) {
                return proxy.result as VideoPreloadConfig?
            }
            mExposedManager.a(VIDEO_PRELOAD_SETTINGS_KEY)
            // Because ConcurrentHashMap rejects null values, a null from get after containsKey
            // means a concurrent removal; that case is reported and answered with an uncached
            // default.
            if (mCachedSettings.containsKey(VIDEO_PRELOAD_SETTINGS_KEY)) {
                videoPreloadConfig = mCachedSettings[VIDEO_PRELOAD_SETTINGS_KEY] as VideoPreloadConfig?
                if (videoPreloadConfig == null) {
                    videoPreloadConfig = b_2.a(VideoPreloadConfig::class.java, mInstanceCreator).createDefault()
                    iEnsure?.ensureNotReachHere("value == null video_preload_config")
                }
            } else {
                // Stored text is parsed only if mStorage is non-null and its b returns true for
                // the key; otherwise a default is produced directly.
                val loadedConfig = if (mStorage != null && mStorage?.b(VIDEO_PRELOAD_SETTINGS_KEY) == true) {
                    val storedJson = mStorage?.a(VIDEO_PRELOAD_SETTINGS_KEY)
                    try {
                        // For stored text {"preload_number":3}, the result has preloadCount 3
                        // while preloadEnable stays true and preloadSize stays 800.
                        GSON.fromJson<VideoPreloadConfig>(storedJson, object : TypeToken<VideoPreloadConfig?>() {
                        }.type)
                    } catch (e: Exception) {
                        // Parse failures are reported along with the offending text, and the
                        // default made here is cached below, so later reads return it without
                        // re-parsing.
                        val result = b_2.a(VideoPreloadConfig::class.java, mInstanceCreator).createDefault()
                        iEnsure?.ensureNotReachHere(e, "gson from json error" + storedJson)
                        e.printStackTrace()
                        result
                    }
                } else {
                    b_2.a(VideoPreloadConfig::class.java, mInstanceCreator).createDefault()
                }
                // A null result, such as Gson gives for null text, is returned without caching, so
                // the next read goes back to storage.
                if (loadedConfig != null) {
                    mCachedSettings[VIDEO_PRELOAD_SETTINGS_KEY] = loadedConfig
                }
                videoPreloadConfig = loadedConfig
            }
            return videoPreloadConfig
        }

    override fun updateSettings(settingsData: d_2?) {
        if (!PatchProxy.proxy(arrayOf(settingsData), this, changeQuickRedirect, false, 3292).isSupported) {
            var data: d_2? = settingsData
            val localSettingsSp = f.a(com.bytedance.news.common.settings.a.a_2.b())
            if (data == null) {
                if (VERSION != localSettingsSp.c("video_preload_settings_com.bytedance.mivezo.common_feed.settings.VideoPreloadSettings")) {
                    data = com.bytedance.news.common.settings.a.d_2.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                    try {
                        // If b() is true, VERSION is written only when data was obtained; any
                        // other result writes it unconditionally; a throw still writes it when
                        // data exists and reports the failure.
                        when (mExposedManager.b()) {
                            true -> if (data != null) {
                                localSettingsSp.a("video_preload_settings_com.bytedance.mivezo.common_feed.settings.VideoPreloadSettings", VERSION)
                            }
                            else -> localSettingsSp.a("video_preload_settings_com.bytedance.mivezo.common_feed.settings.VideoPreloadSettings", VERSION)
                        }
                    } catch (t: Throwable) {
                        if (data != null) {
                            localSettingsSp.a("video_preload_settings_com.bytedance.mivezo.common_feed.settings.VideoPreloadSettings", VERSION)
                        }
                        iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                    }
                } else if (localSettingsSp.c("video_preload_settings_com.bytedance.mivezo.common_feed.settings.VideoPreloadSettings", "")) {
                    data = com.bytedance.news.common.settings.a.d_2.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                } else {
                    try {
                        // In the remaining case, data is fetched only if b() is true and e is
                        // false for the key, after which d is called with that key; any throw is
                        // reported and data stays null.
                        if (data == null && mExposedManager.b()
                            && !localSettingsSp.e("video_preload_settings_com.bytedance.mivezo.common_feed.settings.VideoPreloadSettings")) {
                            data = com.bytedance.news.common.settings.a.d_2.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                            localSettingsSp.d("video_preload_settings_com.bytedance.mivezo.common_feed.settings.VideoPreloadSettings")
                        }
                    } catch (t: Throwable) {
                        iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                    }
                }
            }
            val localStorage = mStorage
            // Missing data or missing storage ends the call before anything is written.
            if (data == null || localStorage == null) {
                if (data != null) {
                    mStorage
                }
                return
            }
            val json: JSONObject? = data.a()
            // Only a JSON object containing the key changes storage; otherwise the earlier stored
            // text and cached config keep being served.
            if (json != null && json.has(VIDEO_PRELOAD_SETTINGS_KEY)) {
                // optString keeps a nested object as its JSON text, which the getter later parses
                // into VideoPreloadConfig.
                localStorage.a(VIDEO_PRELOAD_SETTINGS_KEY, json.optString(VIDEO_PRELOAD_SETTINGS_KEY))
                // Removing the cached entry after the write ensures the next read picks up the new
                // text.
                mCachedSettings.remove(VIDEO_PRELOAD_SETTINGS_KEY)
            }
            // Runs whether or not the key was present, and stores data.c() through
            // localSettingsSp.b under this class's key.
            localStorage.a()
            localSettingsSp.b("video_preload_settings_com.bytedance.mivezo.common_feed.settings.VideoPreloadSettings", data.c())
        }
    }
}
