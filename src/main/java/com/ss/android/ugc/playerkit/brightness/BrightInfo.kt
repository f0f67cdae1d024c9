package com.ss.android.ugc.playerkit.brightness

/**
 * 亮度信息的全集
 */
internal data class BrightInfo(
        val lux: Float = -1f, // 光感 -1为数据无效
        val brightness: Int = -1, // 亮度 -1为数据无效
        val autoBrightness: Int = -1 // 是不是自动调节 -1为数据无效，0为手动调节，1为自动调节
) {
    /**
     * 当前信息是否有效
     *
     * 0和1 都是有效的结果，唯独-1是无效的
     */
    fun isValid(): Boolean = lux >= 0 && brightness >= 0 && autoBrightness >= 0
}
