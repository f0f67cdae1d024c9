package com.ss.android.ugc.aweme.utils

import com.bytedance.mivezo.basemodel.GsonProvider
import com.google.gson.GsonBuilder

/**
 * 应用的 Gson 配置与常用的 JSON 转换
 */
object GsonUtil {
    /**
     * 应用所有 Gson 的基础配置
     */
    @JvmStatic
    fun createBuilder(): GsonBuilder = GsonBuilder().serializeSpecialFloatingPointValues()

    @JvmStatic
    fun toJson(src: Any?): String = GsonProvider.get().gson.toJson(src)
}
