/*
 * Wraps one JSONObject that put mutates and returns for chaining; null values become empty
 * strings, and toJson and build return that same object.
 */
package com.bytedance.ultraman.utils.event

import org.json.JSONObject

/**
 * 埋点参数，链式 put 后取 JSON
 */
class EventParams private constructor() {
    private val json = JSONObject()

    fun put(key: String, value: Any?): EventParams {
        json.put(key, value ?: "")
        return this
    }

    fun toJson(): JSONObject = json

    fun build(): JSONObject = json

    companion object {
        @JvmStatic
        fun create(): EventParams = EventParams()

        @JvmStatic
        fun newBuilder(): EventParams = EventParams()
    }
}
