/*
 * Holds video preload and polling values that Gson fills from the JSON keys named in
 * SerializedName. Any key missing from the JSON leaves the default written below in place, because
 * the class has a no-argument constructor that Gson can use. createDefault returns a fresh
 * instance with those defaults unless PatchProxy supplies one.
 */
package com.bytedance.mivezo.common_feed.settings

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
class VideoPreloadConfig {
    @SerializedName("preload_enable")
    var preloadEnable: Boolean = true

    @SerializedName("preload_number")
    var preloadCount: Int = 5

    @SerializedName("preload_size")
    var preloadSize: Int = 800

    @SerializedName("start_polling_delay_android")
    var firstStartPollingDelay: Long = 5000L

    @SerializedName("polling_interval_android")
    var pollingInterval: Long = 1000

    @SerializedName("polling_max_retry_times_android")
    var maxRetryTimes: Int = 3

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Gives the same object as createDefault, only typed as Any.
     */
    fun create(): Any {
        return createDefault()
    }

    // Creates a config holding the default values.
    fun createDefault(): VideoPreloadConfig {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3290)
        return if (proxy.isSupported) proxy.result as VideoPreloadConfig else VideoPreloadConfig()
    }
}
