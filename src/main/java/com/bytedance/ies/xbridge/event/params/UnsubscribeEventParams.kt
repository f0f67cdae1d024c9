/*
 * Validates an unsubscribe request, which needs only a non-empty eventName. parse returns null
 * otherwise, and handle then reports failure code -3.
 */
package com.bytedance.ies.xbridge.event.params

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.ParamUtils
import com.bytedance.ies.xbridge.model.params.BaseModelParams

class UnsubscribeEventParams : BaseModelParams() {

    lateinit var eventName: String

    companion object {
        fun parse(params: BridgeParams): UnsubscribeEventParams? {
            val eventName = ParamUtils.getString(params, "eventName")
            if (eventName.isEmpty()) {
                return null
            }
            return UnsubscribeEventParams().apply {
                this.eventName = eventName
            }
        }

    }

    /**
     * Lists the only key that parse reads.
     */
    override fun provideParamList() = listOf("eventName")
}
