/*
 * Gives parsing code the same base GsonBuilder setup that GsonUtil applies.
 */
package com.ss.android.ugc.aweme.utils

import com.google.gson.GsonBuilder

/**
 * 解析用的 Gson 配置
 */
object JsonParseUtils {
    @JvmStatic
    fun createAdapterGsonBuilder(): GsonBuilder = GsonUtil.createBuilder()
}
