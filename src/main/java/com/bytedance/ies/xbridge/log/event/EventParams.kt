/*
 * Turns a bridge call's readable map into an event model. create reads the name and the optional
 * nested params map. It returns null when the name string is empty, so callers must check for null
 * before using the result.
 */
package com.bytedance.ies.xbridge.log.event

import com.bytedance.ies.xbridge.ReadableMap
import com.bytedance.ies.xbridge.ReadableMapUtils
import com.bytedance.ies.xbridge.model.params.BaseParamModel

class EventParams : BaseParamModel() {
    lateinit var eventName: String
    var params: ReadableMap? = null

    override fun provideParamList(): List<String> {
        return listOf("eventName", "params")
    }

    companion object {

        fun create(map: ReadableMap): EventParams? {
            val eventName = ReadableMapUtils.optString(map, "eventName")

            if (eventName.isEmpty()) {
                return null
            }

            val eventParams = ReadableMapUtils.optMap(map, "params")

            return EventParams().also {
                it.eventName = eventName
                // An absent params map leaves the field null rather than empty.
                if (eventParams != null) {
                    it.params = eventParams
                }
            }
        }
    }
}
