/*
 * Chains string pairs into one Bundle, and a repeated key keeps its last value. build hands back
 * that same bundle, so later appends still change it.
 */
package com.ss.android.ugc.aweme.utils

import android.os.Bundle

/**
 * 以字符串键值组一个参数 Bundle
 */
class EventParamsBuilder private constructor() {
    private val bundle = Bundle()

    fun appendParam(key: String, value: String?): EventParamsBuilder {
        bundle.putString(key, value)
        return this
    }

    fun put(key: String, value: String?): EventParamsBuilder = appendParam(key, value)

    fun build(): Bundle = bundle

    companion object {
        @JvmStatic
        fun newBuilder(): EventParamsBuilder = EventParamsBuilder()
    }
}
