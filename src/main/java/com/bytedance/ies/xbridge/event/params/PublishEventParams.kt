/*
 * Holds and validates the arguments of a publish request. parse returns null when eventName is
 * empty, when timestamp is absent, or when timestamp is neither Number nor Int. handle turns that
 * null into a failure. params is read as an optional object.
 */
package com.bytedance.ies.xbridge.event.params

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.PathValue
import com.bytedance.ies.xbridge.model.params.BaseModelParams

class PublishEventParams : BaseModelParams() {

    /**
     * Set only by parse. Reading it on an instance built any other way throws
     * UninitializedPropertyAccessException.
     */
    lateinit var eventName: String

    var timestamp: Long = 0

    var params: BridgeParams? = null

    companion object {
        fun parse(source: BridgeParams): PublishEventParams? {
            val eventName = ParamUtils.getString(source, "eventName")
            if (eventName.isEmpty()) {
                return null
            }
            if (!source.has("timestamp")) {
                return null
            }
            val originValue = source.getValue("timestamp")
            // Both numeric kinds go through Double, so an Int beyond 2^53 can lose precision.
            val timestamp = when (originValue.type) {
                PathValue.Number -> originValue.asDouble()
                PathValue.Int -> originValue.asDouble()
                else -> return null
            }
            // toLong truncates toward zero, so a timestamp of 12.9 becomes 12.
            val timestampLong = timestamp.toLong()
            val params = ParamUtils.getObject(source, "params")
            return PublishEventParams().apply {
                this.eventName = eventName
                this.timestamp = timestampLong
                this.params = params
            }
        }

    }

    /**
     * Lists the same keys that parse reads.
     */
    override fun provideParamList(): List<String> {
        return listOf("eventName", "timestamp", "params")
    }
}
