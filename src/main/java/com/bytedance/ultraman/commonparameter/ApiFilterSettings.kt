/*
 * Declares the two URL pattern lists, allowed and blocked, that TeenApiFilter compiles into
 * regexes and that `ApiFilterSettings$$Impl` supplies.
 */
package com.bytedance.ultraman.commonparameter

import com.bytedance.news.common.settings.api.annotation.ISettings

@com.bytedance.news.common.settings.api.annotation.a_2(a = "ky_settings")
interface ApiFilterSettings : ISettings {
    val apiWhiteList: List<String>
    val apiBlackList: List<String>
}
