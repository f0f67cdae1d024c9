package com.bytedance.mivezo.account.store

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.bytedance.ies.ugc.lifecycle.UgcSdk
import com.bytedance.services.apm.api.EnsureUtils
import com.bytedance.ultraman.utils.UserTypeAdapterFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ss.android.ugc.aweme.utils.JsonParseUtils
import java.lang.reflect.Type

/**
 * A store that caches a value for the current user. The value is
 * serialized as json and put in shared preferences, or read back from them.
 * Access is synchronized on the store.
 */
abstract class JsonCacheStore<T> {

    @Volatile
    private var currentUserId: String = ""

    @Volatile
    private var cachedValue: T? = null

    private val prefsProvider: Lazy<SharedPreferences> = lazy {
        UgcSdk.getContext().getSharedPreferences(getPrefName(), Context.MODE_PRIVATE or Context.MODE_MULTI_PROCESS)
    }

    private val gsonProvider: Lazy<Gson> = lazy { buildGsonBuilder().create() }

    private fun buildGsonBuilder(): GsonBuilder {
        return JsonParseUtils.createAdapterGsonBuilder().apply {
            registerTypeAdapterFactory(UserTypeAdapterFactory())
        }
    }

    @Synchronized
    fun saveCurrent() {
        val key = keyFor(currentUserId)
        getPrefs().edit().putString(key, getGson().toJson(cachedValue)).apply()
    }

    abstract fun getPrefName(): String

    abstract fun keyFor(userId: String): String

    @Throws(Exception::class)
    open fun parseJson(jsonStr: String): T? {
        return getGson().fromJson(jsonStr, getType())
    }

    private fun getPrefs(): SharedPreferences {
        return prefsProvider.value
    }

    fun getGson(): Gson {
        return gsonProvider.value
    }

    fun getOrLoad(userId: String): T? {
        return cachedValue ?: loadFromPrefs(userId)
    }

    /**
     * WARNING: this won't call prefs.edit
     * This method sets this store to current user specified by
     * `userId`, this method first try load from cache, if cache is miss
     * falling back to shared pref, the value might
     * be null if shared pref load is failed
     */
    @Synchronized
    private fun loadFromPrefs(userId: String): T? {
        cachedValue?.let {
            return it
        }

        // bump up current user, since load has been called
        currentUserId = userId

        val key = keyFor(userId)
        val jsonStr = getPrefs().getString(key, "")
        return if (jsonStr.isNullOrEmpty()) null else {
            try {
                parseJson(jsonStr).also { cachedValue = it }
            } catch (e: Exception) {
                EnsureUtils.reportNotReachable(e)
                null
            }
        }
    }

    @Synchronized
    fun clearUser(uid: String) {
        if (TextUtils.equals(currentUserId, uid)) {
            getPrefs().edit().remove(keyFor(uid)).apply()
            currentUserId = ""
        }

        cachedValue = null
    }

    @Synchronized
    fun setCurrent(value: T?, userId: String) {
        currentUserId = userId
        cachedValue = value
    }

    abstract fun getType(): Type
}
