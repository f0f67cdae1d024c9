/*
 * Holds and validates the arguments of a subscribe request with the same rules as the publish
 * parser. parse returns null on an empty eventName or on a missing or non-numeric timestamp, and
 * it reads no params object.
 */
package com.bytedance.ies.xbridge.event.params

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.PathValue
import com.bytedance.ies.xbridge.model.params.BaseModelParams

class SubscribeEventParams : BaseModelParams() {

    lateinit var eventName: String

    var timestamp: Long = 0

    companion object {
        fun parse(params: BridgeParams): SubscribeEventParams? {
            val eventName = ParamUtils.getString(params, "eventName")
            if (eventName.isEmpty()) {
                return null
            }
            if (!params.has("timestamp")) {
                return null
            }
            // Unlike the publish parser, an Int is read with asLong and keeps full precision. A
            // Number such as 12.9 is truncated to 12.
            var timestamp: Long? = null
            val originValue = params.getValue("timestamp")
            when (originValue.type) {
                PathValue.Number -> {
                    timestamp = originValue.asDouble().toLong()
                }
                PathValue.Int -> {
                    timestamp = originValue.asLong()
                }
                else -> return null
            }
            return SubscribeEventParams().apply {
                this.eventName = eventName
                // Every branch of the when that does not return assigns timestamp, so this
                // assertion cannot fail.
                this.timestamp = timestamp!!
            }
        }

    }

    /**
     * Matches the two keys that parse reads.
     */
    override fun provideParamList(): List<String> {
        return listOf("eventName", "timestamp")
    }
}
