/*
 * Backs ApiFilterSettings with two list settings, teen_common_parameters_api_white_list and
 * teen_common_parameters_api_black_list. Each getter checks mCachedSettings first, then parses the
 * JSON string held in mStorage with Gson, and falls back to the empty EmptyApiListProvider list
 * when nothing is stored or parsing throws. Whatever the getter resolves is cached. updateSettings
 * writes new raw strings into mStorage and evicts the matching cache entries, so the next read
 * re-parses them. When called with null, it uses the version marker kept in appSp to decide
 * whether to obtain a settings object itself.
 */
package com.bytedance.ultraman.commonparameter

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.settings.api.g
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap

class `ApiFilterSettings$$Impl`(private var mStorage: g?) :
    ApiFilterSettings {

    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Parsed lists are keyed by setting name. The getters add entries, and updateSettings removes
     * an entry whenever it stores a new raw value for that key.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * Given to b_2.a together with EmptyApiListProvider::class.java. For that class it builds a
     * new EmptyApiListProvider, and for any other class it returns null.
     */
    private val mInstanceCreator = object : com.bytedance.news.common.settings.a.c_2 {
        private val changeQuickRedirect: ChangeQuickRedirect? = null

        override fun <T> a(c: Class<T>): T? {
            val result = PatchProxy.proxy(arrayOf<Any?>(c), this, changeQuickRedirect, false, 3583)
            if (result.isSupported) {
                return result.result as T?
            }
            if (c == EmptyApiListProvider::class.java) {
                return EmptyApiListProvider() as T
            }
            return if (c == EmptyApiListProvider::class.java) {
                EmptyApiListProvider() as T
            } else null
        }
    }
    /**
     * Its a(key) is called at the start of each getter with the setting key, and its b() result
     * picks branches in updateSettings.
     */
    private val mExposedManager = com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.a.a_2.b())
    /**
     * This may be null, and every report below goes through a safe call, so a missing IEnsure only
     * means the report is skipped.
     */
    private val iEnsure: IEnsure? = com.bytedance.news.common.service.manager.d_2.a(IEnsure::class.java)

    /**
     * Resolution order is cache, then stored JSON, then the empty default. For example, a stored
     * string ["^/api/feed"] is parsed once into a one-element list, and later calls return the
     * cached list without reading mStorage.
     */
    override val apiWhiteList: List<String>
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3586)
            if(result.isSupported) {
                return result.result as List<String>
            }
            mExposedManager.a("teen_common_parameters_api_white_list")
            var value: List<String>
            if (mCachedSettings.containsKey("teen_common_parameters_api_white_list")) {
                value = mCachedSettings["teen_common_parameters_api_white_list"] as List<String>
                if (value == null) {
                    value = com.bytedance.news.common.settings.a.b_2.a(
                        EmptyApiListProvider::class.java,
                        mInstanceCreator
                    ).apiList
                    iEnsure?.ensureNotReachHere("value == null teen_common_parameters_api_white_list")
                }
            } else {
                // mStorage.b(key) must be true before mStorage.a(key) is read. Without storage,
                // the default is cached and keeps being returned until updateSettings removes that
                // entry.
                if (mStorage != null && mStorage!!.b("teen_common_parameters_api_white_list")) {
                    val json = mStorage!!.a("teen_common_parameters_api_white_list")
                    // A malformed string is reported together with its raw text and replaced by
                    // the empty default. That default is then cached like a parsed value, so the
                    // bad text is not parsed again on every call.
                    try {
                        value = GSON.fromJson(
                            json,
                            object : TypeToken<List<String>>() {

                            }.type
                        )
                    } catch (e: Exception) {
                        value = com.bytedance.news.common.settings.a.b_2.a(
                            EmptyApiListProvider::class.java,
                            mInstanceCreator
                        ).apiList
                        iEnsure?.ensureNotReachHere(e, "gson from json error$json")
                        e.printStackTrace()
                    }
                } else {
                    value = com.bytedance.news.common.settings.a.b_2.a(
                        EmptyApiListProvider::class.java,
                        mInstanceCreator
                    ).apiList
                }
                if (value != null) {
                    mCachedSettings["teen_common_parameters_api_white_list"] = value
                }
            }
            return value
        }

    /**
     * Same cache, storage and default sequence as apiWhiteList, keyed by
     * teen_common_parameters_api_black_list.
     */
    override val apiBlackList: List<String>
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3585)
            if(result.isSupported) {
                return result.result as List<String>
            }
            mExposedManager.a("teen_common_parameters_api_black_list")
            var value: List<String>
            if (mCachedSettings.containsKey("teen_common_parameters_api_black_list")) {
                value = mCachedSettings["teen_common_parameters_api_black_list"] as List<String>
                if (value == null) {
                    value = com.bytedance.news.common.settings.a.b_2.a(
                        EmptyApiListProvider::class.java,
                        mInstanceCreator
                    ).apiList
                    iEnsure?.ensureNotReachHere("value == null teen_common_parameters_api_black_list")
                }
            } else {
                if (mStorage != null && mStorage!!.b("teen_common_parameters_api_black_list")) {
                    val json = mStorage!!.a("teen_common_parameters_api_black_list")
                    try {
                        value = GSON.fromJson(
                            json,
                            object : TypeToken<List<String>>() {

                            }.type
                        )
                    } catch (e: Exception) {
                        value = com.bytedance.news.common.settings.a.b_2.a(
                            EmptyApiListProvider::class.java,
                            mInstanceCreator
                        ).apiList
                        iEnsure?.ensureNotReachHere(e, "gson from json error$json")
                        e.printStackTrace()
                    }
                } else {
                    value = com.bytedance.news.common.settings.a.b_2.a(
                        EmptyApiListProvider::class.java,
                        mInstanceCreator
                    ).apiList
                }
                if (value != null) {
                    mCachedSettings["teen_common_parameters_api_black_list"] = value
                }
            }
            return value
        }

    /**
     * A non-null argument goes straight to the storage write at the end. With null, the marker
     * that appSp.c returns for this class's key is compared with VERSION. On a mismatch, settings
     * is taken from d_2.a(...).a(""). Otherwise settings comes from that same call when
     * appSp.c(key, "") holds, or, under mExposedManager.b(), when appSp.e(key) is false.
     */
    override fun updateSettings(settings: com.bytedance.news.common.settings.api.d_2?) {
        if (PatchProxy.proxy(arrayOf<Any?>(settings), this, changeQuickRedirect, false, 3584).isSupported) {
            return
        }
        var settings = settings
        val appSp = com.bytedance.news.common.settings.a.f.a(com.bytedance.news.common.settings.a.a_2.b())
        if (null == settings) {
            // Stored settings version differs from VERSION
            if (VERSION != appSp.c("ky_settings_com.bytedance.ultraman.commonparameter.ApiFilterSettings")) {
                settings = com.bytedance.news.common.settings.a.d_2.a(com.bytedance.news.common.settings.a.a_2.b())
                    .a("")
                // VERSION is passed to appSp.a unless settings came back null while
                // mExposedManager.b() either returned true or threw.
                try {
                    if (mExposedManager.b()) {
                        if (null != settings) {
                            appSp.a(
                                "ky_settings_com.bytedance.ultraman.commonparameter.ApiFilterSettings",
                                VERSION
                            )
                        }
                    } else {
                        appSp.a(
                            "ky_settings_com.bytedance.ultraman.commonparameter.ApiFilterSettings",
                            VERSION
                        )
                    }
                } catch (t: Throwable) {
                    if (null != settings) {
                        appSp.a(
                            "ky_settings_com.bytedance.ultraman.commonparameter.ApiFilterSettings",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                }
            } else if (appSp.c(
                    "ky_settings_com.bytedance.ultraman.commonparameter.ApiFilterSettings",
                    ""
                )
            ) {
                settings = com.bytedance.news.common.settings.a.d_2.a(com.bytedance.news.common.settings.a.a_2.b())
                    .a("")
            } else {
                try {
                    if (null == settings && mExposedManager.b()) {
                        if (!appSp.e("ky_settings_com.bytedance.ultraman.commonparameter.ApiFilterSettings")) {
                            settings = com.bytedance.news.common.settings.a.d_2.a(com.bytedance.news.common.settings.a.a_2.b())
                                .a("")
                            // appSp.d(key) is called immediately after settings is taken on this
                            // path.
                            appSp.d("ky_settings_com.bytedance.ultraman.commonparameter.ApiFilterSettings")
                        }
                    }
                } catch (t: Throwable) {
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                }

            }
        }
        // Nothing is written unless there is both a settings object and storage. Only keys present
        // in settings.a() are stored, as their raw optString text, and their cache entries are
        // dropped. Keys that are absent keep their old stored and cached values.
        if (null != settings && mStorage != null) {
            val settingjson = settings.a()
            if (null != settingjson) {
                if (settingjson.has("teen_common_parameters_api_white_list")) {
                    mStorage!!.a(
                        "teen_common_parameters_api_white_list",
                        settingjson.optString("teen_common_parameters_api_white_list")
                    )
                    mCachedSettings.remove("teen_common_parameters_api_white_list")
                }
                if (settingjson.has("teen_common_parameters_api_black_list")) {
                    mStorage!!.a(
                        "teen_common_parameters_api_black_list",
                        settingjson.optString("teen_common_parameters_api_black_list")
                    )
                    mCachedSettings.remove("teen_common_parameters_api_black_list")
                }
            }
            // These two calls run even when settings.a() returned null.
            mStorage!!.a()
            appSp.b(
                "ky_settings_com.bytedance.ultraman.commonparameter.ApiFilterSettings",
                settings.c()
            )
        }
    }

    companion object {
        /**
         * Compared with the marker appSp.c returns for this class's key. A different number sends
         * a null updateSettings call down the d_2 path.
         */
        private const val VERSION = 301260822
        private val GSON = Gson()
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
