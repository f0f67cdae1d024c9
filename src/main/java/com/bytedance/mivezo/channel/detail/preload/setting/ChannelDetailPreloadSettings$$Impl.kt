/*
 * Serves one settings entry, stored under the key "ky_channel_detail_preload", as a
 * ChannelDetailPreloadSettingsConfig. getConfig first checks mCachedSettings. If the key is not
 * cached, it parses the string that mStorage holds for the key with Gson. If it cannot parse one,
 * it falls back to a default instance built through mInstanceCreator, and it caches any non-null
 * result. updateSettings takes the given settings object, or loads one when it is null. It then
 * writes the key's raw JSON string into mStorage and evicts the cached entry, so the next
 * getConfig parses the new value.
 */
package com.bytedance.mivezo.channel.detail.preload.setting

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.settings.a.b_2
import com.bytedance.news.common.settings.a.c_2
import com.bytedance.news.common.settings.a.f
import com.bytedance.news.common.settings.api.d_2
import com.bytedance.news.common.settings.api.g
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.concurrent.ConcurrentHashMap

import org.json.JSONObject

class `ChannelDetailPreloadSettings$$Impl`(private var mStorage: g?) : ChannelDetailPreloadSettings {

    private val mStickySettings: MutableMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: MutableMap<String, Any> = ConcurrentHashMap()
    /**
     * ConcurrentHashMap rejects null values, which is why getConfig checks for null before
     * storing.
     */
    private val mCachedSettings: MutableMap<String, Any> = ConcurrentHashMap()
    /**
     * Returns a fresh default ChannelDetailPreloadSettingsConfig when asked for that class and
     * null for any other class. getConfig passes it to b_2.a on every fallback path.
     */
    private val mInstanceCreator = object : c_2 {

        private val changeQuickRedirect: ChangeQuickRedirect? = null

        override fun <T> a(cls: Class<T>): T? {


            var pair = PatchProxy.proxy(
                arrayOf<Any?>(cls), this, changeQuickRedirect, false,
                2125
            )
            return if (pair.isSupported) {
                pair.result as T
            } else {
                // Compares Class objects by identity, so only the exact config class matches.
                if (cls === ChannelDetailPreloadSettingsConfig::class.java) ChannelDetailPreloadSettingsConfig() as T else null
            }
        }
    }
    private val mExposedManager =
        com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b())
    private val iEnsure: IEnsure? =
        com.bytedance.news.common.service.manager.d_2.a(IEnsure::class.java)

    /**
     * Never returns a shared default from a static. Every fallback creates a new instance through
     * create().
     */
    override fun getConfig(): ChannelDetailPreloadSettingsConfig {

        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            2127
        )
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as ChannelDetailPreloadSettingsConfig
        } else {
            // Runs on every read, before the cache is checked, so cache hits also reach
            // mExposedManager.
            mExposedManager.a("ky_channel_detail_preload")
            var value: ChannelDetailPreloadSettingsConfig?
            if (mCachedSettings.containsKey("ky_channel_detail_preload")) {
                value =
                    mCachedSettings["ky_channel_detail_preload"] as ChannelDetailPreloadSettingsConfig?
                if (value == null) {
                    // A null cached entry is replaced by a default and reported through iEnsure.
                    // This default is not written back to the cache.
                    value = b_2.a(
                        ChannelDetailPreloadSettingsConfig::class.java,
                        mInstanceCreator
                    ).create()
                    iEnsure?.ensureNotReachHere("value == null ky_channel_detail_preload")
                }
            } else {
                // mStorage is read only when it is non-null and b(key) returns true. Otherwise the
                // default branch below is used.
                if (mStorage != null && mStorage!!.b("ky_channel_detail_preload")) {
                    val s = mStorage!!.a("ky_channel_detail_preload")
                    try {
                        // Gson returns null for a null or empty input string, so the elvis turns
                        // that case into a default instance.
                        value = GSON.fromJson<ChannelDetailPreloadSettingsConfig>(
                            s,
                            object :
                                TypeToken<ChannelDetailPreloadSettingsConfig?>() {}.type
                        ) ?: b_2.a(
                            ChannelDetailPreloadSettingsConfig::class.java,
                            mInstanceCreator
                        ).create()
                    } catch (e: Exception) {
                        // A malformed string also yields a default, and it is reported together
                        // with the raw text. That default still gets cached, so the bad string is
                        // not parsed again until updateSettings evicts the key.
                        value = b_2.a(
                            ChannelDetailPreloadSettingsConfig::class.java,
                            mInstanceCreator
                        ).create()
                        iEnsure?.ensureNotReachHere(e, "gson from json error$s")
                        e.printStackTrace()
                    }
                } else {
                    value = b_2.a(
                        ChannelDetailPreloadSettingsConfig::class.java,
                        mInstanceCreator
                    ).create()
                }
                if (value != null) {
                    mCachedSettings["ky_channel_detail_preload"] =
                        value
                }
            }
            value!!
        }
    }

    /**
     * With a non-null argument the loading branch is skipped, and its JSON goes straight to
     * storage.
     */
    override fun updateSettings(settings: d_2?) {

        if (PatchProxy.proxy(
                arrayOf<Any?>(settings),
                this,
                changeQuickRedirect,
                false,
                2126
            ).isSupported
        ) {
            return
        }
        val spManager =
            f.a(com.bytedance.news.common.settings.a.a_2.b())
        var curSettings = settings
        // When settings is null, there are three cases, chosen by the version stored in spManager.
        // A mismatch reloads and records the version. A match with spManager.c(key, "") true
        // reloads without a version write. Otherwise a reload happens only under the conditions at
        // the try below.
        if (settings == null) {
            // Stored version differs from this build: reload and record the current version
            if (VERSION != spManager.c("ky_settings_com.bytedance.mivezo.channel.detail.preload.setting.ChannelDetailPreloadSettings")) {
                curSettings = com.bytedance.news.common.settings.a.d_2.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                try {
                    // When mExposedManager.b() is true, the version is recorded only if loading
                    // produced settings. Otherwise it is recorded even when curSettings is null.
                    if (mExposedManager.b()) {
                        if (curSettings != null) {
                            spManager.a(
                                "ky_settings_com.bytedance.mivezo.channel.detail.preload.setting.ChannelDetailPreloadSettings",
                                VERSION
                            )
                        }
                    } else {
                        spManager.a(
                            "ky_settings_com.bytedance.mivezo.channel.detail.preload.setting.ChannelDetailPreloadSettings",
                            VERSION
                        )
                    }
                } catch (th: Throwable) {
                    // If the block throws, the version is still recorded when settings were
                    // loaded, and the error is reported.
                    if (curSettings != null) {
                        spManager.a(
                            "ky_settings_com.bytedance.mivezo.channel.detail.preload.setting.ChannelDetailPreloadSettings",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(th, "isUseOneSpForAppSettings error")
                }
            } else if (spManager.c("ky_settings_com.bytedance.mivezo.channel.detail.preload.setting.ChannelDetailPreloadSettings", "")) {
                curSettings = com.bytedance.news.common.settings.a.d_2.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
            } else {
                try {
                    // In this branch settings was null and has not been reassigned, so the first
                    // condition is always true. Loading depends on mExposedManager.b() being true
                    // and spManager.e(key) being false.
                    if (curSettings == null && mExposedManager.b() && !spManager.e("ky_settings_com.bytedance.mivezo.channel.detail.preload.setting.ChannelDetailPreloadSettings")) {
                        curSettings = com.bytedance.news.common.settings.a.d_2.a(com.bytedance.news.common.settings.a.a_2.b()).a("")
                        spManager.d("ky_settings_com.bytedance.mivezo.channel.detail.preload.setting.ChannelDetailPreloadSettings")
                    }
                } catch (th: Throwable) {
                    iEnsure?.ensureNotReachHere(th, "isUseOneSpForAppSettings error")
                }
            }
        }
        // Copies the mutable mStorage field once, so the null check and the writes below use the
        // same reference.
        val curStorage = mStorage
        if (curSettings != null && curStorage != null) {
            val json: JSONObject? = curSettings.a()
            // Only this one key is taken from the JSON. Without it, storage keeps its old string
            // and the cache is left untouched, but the two calls below still run.
            if (json != null && json.has("ky_channel_detail_preload")) {
                curStorage.a("ky_channel_detail_preload", json.optString("ky_channel_detail_preload"))
                // Eviction forces the next getConfig to parse the string that was just written,
                // rather than return the stale object.
                mCachedSettings.remove("ky_channel_detail_preload")
            }

            curStorage.a()
            spManager.b(
                "ky_settings_com.bytedance.mivezo.channel.detail.preload.setting.ChannelDetailPreloadSettings",
                curSettings.c()
            )

        } else if (curSettings != null) {

        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private val GSON = Gson()
        /**
         * Compared with the value spManager returns for this class's key, which decides whether
         * updateSettings reloads.
         */
        private const val VERSION = 1819200712
    }
}
