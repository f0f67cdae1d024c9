/*
 * Turns a parsed publish request into a PublishEvent carrying the event name, timestamp and
 * optional params, and posts it to EventCenter. It then reports success with an empty ResultModel.
 */
package com.bytedance.ies.xbridge.event.handler

import com.bytedance.ies.xbridge.BridgeType
import com.bytedance.ies.xbridge.event.EventCenter
import com.bytedance.ies.xbridge.event.PublishEvent
import com.bytedance.ies.xbridge.event.base.AbstractPublishEvent
import com.bytedance.ies.xbridge.event.base.AbstractPublishEvent.PublishCallback
import com.bytedance.ies.xbridge.event.params.PublishEventParams
import com.bytedance.ies.xbridge.model.result.ResultModel

class PublishEventHandler : AbstractPublishEvent() {

    override fun publish(params: PublishEventParams, callback: PublishCallback, type: BridgeType) {
        val eventName = params.eventName
        val eventParams = params.params
        val timestamp = params.timestamp
        EventCenter.post(PublishEvent(eventName, timestamp, eventParams))
        val resultModel = ResultModel()
        // Success is reported as soon as post returns, with the default empty message. The result
        // carries nothing back from delivery.
        callback.onSuccess(resultModel)
    }
}
