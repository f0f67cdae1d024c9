/*
 * Settings interface annotated with storage key ky_settings; its single getter returns a nullable
 * sensitive-field collection config.
 */
package com.bytedance.mivezo.config

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings

@Settings(storageKey = "ky_settings")
interface SensitiveParamsCollectSettings : ISettings {

    /**
     * 业务敏感字段收集配置
     */
    fun getConfig(): SensitiveParamsCollectConfig?
}
