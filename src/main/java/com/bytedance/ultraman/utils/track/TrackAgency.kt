package com.bytedance.ultraman.utils.track

/**
 * 全局的来源参数改名表：来源页的 key 到本页的 key
 */
object TrackAgency {
    @JvmStatic
    val referrerKeyNameMap: Map<String, String>
        get() = TrackReporter.globalParams
}
