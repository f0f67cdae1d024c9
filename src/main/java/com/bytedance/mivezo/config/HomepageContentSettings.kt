/*
 * Settings contract stored under ky_homepage_content_settings, exposing one nullable string
 * getter.
 */
package com.bytedance.mivezo.config

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings

@Settings(storageKey = "ky_homepage_content_settings")
interface HomepageContentSettings : ISettings {

    fun getString(): String?
}
