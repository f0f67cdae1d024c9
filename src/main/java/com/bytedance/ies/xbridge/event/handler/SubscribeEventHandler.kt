/*
 * Registers the calling page with EventCenter for one event name. Each subscribe wraps the context
 * name, the request timestamp, the EventDelegate dependency and the WebComponent's web view in a
 * WebEvent. onDestroy later removes every subscription filed under the same context name with
 * unsubscribeAll.
 */
package com.bytedance.ies.xbridge.event.handler

import com.bytedance.ies.web.component.WebComponent
import com.bytedance.ies.xbridge.BridgeMethod
import com.bytedance.ies.xbridge.BridgeType
import com.bytedance.ies.xbridge.context.BridgeContext
import com.bytedance.ies.xbridge.event.EventCenter
import com.bytedance.ies.xbridge.event.WebEvent
import com.bytedance.ies.xbridge.event.base.AbstractSubscribeEvent
import com.bytedance.ies.xbridge.event.base.AbstractSubscribeEvent.SubscribeCallback
import com.bytedance.ies.xbridge.event.params.SubscribeEventParams
import com.bytedance.ies.xbridge.model.result.ResultModel

class SubscribeEventHandler : AbstractSubscribeEvent() {

    /**
     * Resolved through findDependency on every access rather than cached, so each read sees the
     * current lookup.
     */
    private val context: BridgeContext?
        get() = findDependency(BridgeContext::class.java)

    /**
     * Becomes an empty string when no BridgeContext is found. Both subscribe and onDestroy then
     * use that empty name as the key.
     */
    private val contextName: String
        get() = context?.contextName ?: ""

    override fun onDestroy() {
        super.onDestroy()

        val context = contextName
        EventCenter.unsubscribeAll(context)
    }

    override fun subscribe(params: SubscribeEventParams, callback: SubscribeCallback, type: BridgeType) {
        val context = contextName
        val eventName = params.eventName
        val timestamp = params.timestamp
        val info = findDependency(BridgeMethod.EventDelegate::class.java)
        val webComponent = findDependency(WebComponent::class.java)
        // info and webView may be null when the dependencies are absent. They are passed into the
        // WebEvent as they are.
        val webView = webComponent?.webView
        EventCenter.subscribe(WebEvent(context, timestamp, info, webView), eventName)
        callback.onSuccess(ResultModel())
    }
}
