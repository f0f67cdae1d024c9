/*
 * Gson-mapped player settings: enableVolumeBalance is filled from the
 * player_option_enable_volume_balance key. Because Gson uses the no-argument constructor, the
 * value stays 1 when that key is absent. create returns a fresh instance unless the proxy supplies
 * one.
 */
package com.bytedance.mivezo.utils.settings

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

@Keep
class VideoConfig {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    // 播放器配置
    @SerializedName("player_option_enable_volume_balance")
    var enableVolumeBalance: Int = 1 // 是否打开音量均衡开关

    fun create(): VideoConfig {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13488)
        if (result.isSupported) {
            return (result.result as VideoConfig)
        }
        return VideoConfig()
    }
}
