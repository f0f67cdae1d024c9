/*
 * Supplies the ChallengeGuideConfig kept under "ky_pk_guide_bubble_config" by pairing a storage
 * object g with an in-memory cache. The config getter returns a cached instance when one exists.
 * Otherwise it parses the stored JSON text with Gson, falls back to a default built through b_2
 * and mInstanceCreator, and caches any non-null result. updateSettings writes the key's JSON text
 * from incoming data into storage and evicts the cached entry, so the next read parses the new
 * text. Both members let PatchProxy answer first and skip their own body when it does.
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

class `TeenAlbumChallengeGuideSettings$$Impl`(storage: g?) : TeenAlbumChallengeGuideSettings {
    private val iEnsure: IEnsure?
    private var mExposedManager: a_2 = a_2.a(com.bytedance.news.common.settings.a.a_2.b())
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Returns a new ChallengeGuideConfig when asked for that class and null for any other class.
     */
    private val mInstanceCreator: c_2 = object : c_2 {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun <T> a(cls: Class<T>): T? {
            val proxy = PatchProxy.proxy(arrayOf(cls), this, changeQuickRedirect, false, 3287)
            if (proxy.isSupported) {
                return proxy.result as T?
            }
            if (cls == ChallengeGuideConfig::class.java) {
                return ChallengeGuideConfig() as T?
            }
            return null
        }
    }
    private var mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private var mStorage: g? = null
    private var mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

    companion object {
        // Compared with the number localSettingsSp.c gives for this class's key; a mismatch sends
        // a null-input updateSettings down the branch that obtains data itself.
        private const val VERSION = 905601023
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private val GSON = Gson()
    }

    init {
        mStorage = storage
        iEnsure = ServiceManager.getService(IEnsure::class.java)
    }

    override val config: ChallengeGuideConfig?
        get() {
            var challengeGuideConfig: ChallengeGuideConfig?
            val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3289)
            if (proxy.isSupported) {
                return proxy.result as ChallengeGuideConfig?
            }
            mExposedManager.a("ky_pk_guide_bubble_config")
            // A ConcurrentHashMap holds no null values, so null here only appears if the entry was
            // removed between containsKey and get; a default is then built and reported but not
            // cached.
            if (mCachedSettings.containsKey("ky_pk_guide_bubble_config")) {
                challengeGuideConfig = mCachedSettings["ky_pk_guide_bubble_config"] as ChallengeGuideConfig?
                if (challengeGuideConfig == null) {
                    challengeGuideConfig = b_2.a(ChallengeGuideConfig::class.java, mInstanceCreator).create()
                    iEnsure?.ensureNotReachHere("value == null ky_pk_guide_bubble_config")
                }
            } else {
                // Stored text is read and parsed only when mStorage exists and its b returns true
                // for the key; a null mStorage always yields a default.
                val loadedConfig = if (mStorage != null && mStorage?.b("ky_pk_guide_bubble_config") == true) {
                    val storedJson = mStorage?.a("ky_pk_guide_bubble_config")
                    try {
                        GSON.fromJson<ChallengeGuideConfig>(storedJson, object : TypeToken<ChallengeGuideConfig?>() {
                        }.type)
                    } catch (e: Exception) {
                        // Unparseable text is reported together with the text itself, and the
                        // default built here is cached below just like a parsed value.
                        val result = b_2.a(ChallengeGuideConfig::class.java, mInstanceCreator).create()
                        iEnsure?.ensureNotReachHere(e, "gson from json error" + storedJson)
                        e.printStackTrace()
                        result
                    }
                } else {
                    b_2.a(ChallengeGuideConfig::class.java, mInstanceCreator).create()
                }
                // Gson returns null for null input, so such a result is returned but not cached,
                // and the next read tries storage again.
                if (loadedConfig != null) {
                    mCachedSettings["ky_pk_guide_bubble_config"] = loadedConfig
                }
                challengeGuideConfig = loadedConfig
            }
            return challengeGuideConfig
        }

    override fun updateSettings(settingsData: d_2?) {
        if (!PatchProxy.proxy(arrayOf(settingsData), this, changeQuickRedirect, false, 3288).isSupported) {
            var data: d_2? = settingsData
            val localSettingsSp = f.a(com.bytedance.news.common.settings.a.a_2.b())
            if (data == null) {
                if (VERSION != localSettingsSp.c("album_challenge_settings_com.bytedance.mivezo.common_feed.settings.TeenAlbumChallengeGuideSettings")) {
                    data = com.bytedance.news.common.settings.a.d_2.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                    try {
                        // When mExposedManager.b() is true, VERSION is recorded only if data was
                        // obtained, otherwise it is recorded regardless; if b() throws, it is
                        // still recorded when data exists and the failure is reported.
                        when (mExposedManager.b()) {
                            true -> if (data != null) {
                                localSettingsSp.a("album_challenge_settings_com.bytedance.mivezo.common_feed.settings.TeenAlbumChallengeGuideSettings", VERSION)
                            }
                            else -> localSettingsSp.a("album_challenge_settings_com.bytedance.mivezo.common_feed.settings.TeenAlbumChallengeGuideSettings", VERSION)
                        }
                    } catch (t: Throwable) {
                        if (data != null) {
                            localSettingsSp.a("album_challenge_settings_com.bytedance.mivezo.common_feed.settings.TeenAlbumChallengeGuideSettings", VERSION)
                        }
                        iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                    }
                } else if (localSettingsSp.c("album_challenge_settings_com.bytedance.mivezo.common_feed.settings.TeenAlbumChallengeGuideSettings", "")) {
                    data = com.bytedance.news.common.settings.a.d_2.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                } else {
                    try {
                        // Otherwise data is fetched only when b() is true and e returns false for
                        // the key, followed by a d call with the same key; a throw is reported and
                        // leaves data null.
                        if (data == null && mExposedManager.b()
                            && !localSettingsSp.e("album_challenge_settings_com.bytedance.mivezo.common_feed.settings.TeenAlbumChallengeGuideSettings")) {
                            data = com.bytedance.news.common.settings.a.d_2.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                            localSettingsSp.d("album_challenge_settings_com.bytedance.mivezo.common_feed.settings.TeenAlbumChallengeGuideSettings")
                        }
                    } catch (t: Throwable) {
                        iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                    }
                }
            }
            val localStorage = mStorage
            // With no data or no storage, nothing is written and localSettingsSp.b is not called.
            if (data == null || localStorage == null) {
                if (data != null) {
                    mStorage
                }
                return
            }
            // Storage changes only when the JSON carries the key; if it is absent, the stored text
            // and any cached config stay in use.
            val json: JSONObject? = data.a()
            if (json != null && json.has("ky_pk_guide_bubble_config")) {
                // optString stores the value as text: for {"ky_pk_guide_bubble_config":{"a":1}},
                // the string {"a":1} is saved for the getter to parse later.
                localStorage.a("ky_pk_guide_bubble_config", json.optString("ky_pk_guide_bubble_config"))
                // Evicting after the write makes the next getter call parse the new text instead
                // of returning the old instance.
                mCachedSettings.remove("ky_pk_guide_bubble_config")
            }
            // These two calls run even when the key was absent, passing data.c() to
            // localSettingsSp.b under this class's key.
            localStorage.a()
            localSettingsSp.b("album_challenge_settings_com.bytedance.mivezo.common_feed.settings.TeenAlbumChallengeGuideSettings", data.c())
        }
    }
}
