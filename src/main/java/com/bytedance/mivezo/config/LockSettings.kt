/*
 * Settings contract stored under ky_settings, exposing the parsed LockConfig.
 */
package com.bytedance.mivezo.config

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings

@Settings(storageKey = "ky_settings")
interface LockSettings : ISettings {

    fun getConfig(): LockConfig?
}
