package com.ss.android.ugc.aweme.utils

/**
 * 对象转 JSON 文本
 */
object JsonUtils {
    @JvmStatic
    fun toJson(src: Any?): String = GsonUtil.toJson(src)
}
