/*
 * Builds a log model from a bridge call's readable map. It returns null unless logType is
 * non-empty, status is present and numeric, and value is a map. service is taken as read, even if
 * empty.
 */
package com.bytedance.ies.xbridge.log.event

import com.bytedance.ies.xbridge.PathValue
import com.bytedance.ies.xbridge.ReadableMap
import com.bytedance.ies.xbridge.ReadableMapUtils
import com.bytedance.ies.xbridge.model.params.BaseParamModel

class LogParams : BaseParamModel() {
    lateinit var logType: String
    lateinit var service: String
    var status: Int = 0
    lateinit var value: ReadableMap

    override fun provideParamList(): List<String> {
        return listOf("logType", "service", "status", "value")
    }

    companion object {

        fun create(params: ReadableMap): LogParams? {
            val logType = ReadableMapUtils.optString(params, "logType")

            if (logType.isEmpty()) {
                return null
            }

            val service = ReadableMapUtils.optString(params, "service")

            val status: Int
            if (params.hasKey("status")) {
                val adapter = params.get("status")
                // Only numeric values are accepted as a status
                status = when (adapter.getType()) {
                    // A fractional number is truncated toward zero, so 2.9 becomes status 2.
                    PathValue.Number -> adapter.asDouble().toInt()
                    PathValue.Int -> adapter.asDouble().toInt()
                    else -> return null
                }
            } else {
                // A missing status rejects the whole call rather than defaulting to the field's
                // zero.
                return null
            }

            val value = ReadableMapUtils.optMap(params, "value")

            // Every lateinit field is assigned only here, so a model returned by create never
            // throws when they are read.
            if (value != null) {
                return LogParams().also {
                    it.logType = logType
                    it.service = service
                    it.status = status
                    it.value = value
                }
            }

            return null
        }
    }
}
