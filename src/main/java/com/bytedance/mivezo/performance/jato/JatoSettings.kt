/*
 * Settings interface, registered under the key jato_settings, that yields an optional JatoConfig.
 */
package com.bytedance.mivezo.performance.jato

import com.bytedance.news.common.settings.api.annotation.ISettings

@com.bytedance.news.common.settings.api.annotation.Settings(key = "jato_settings")
interface JatoSettings : ISettings {

    fun getConfig(): JatoConfig?
}
