/*
 * Asks EventCenter to remove a WebEvent for the requested event name. The WebEvent carries the
 * context name, the current clock time, the EventDelegate dependency and, only when the context
 * name is empty, the web view. The class is open, so subclasses can override unsubscribe.
 */
package com.bytedance.ies.xbridge.event.handler

import com.bytedance.ies.web.component.WebComponent
import com.bytedance.ies.xbridge.BridgeMethod
import com.bytedance.ies.xbridge.BridgeType
import com.bytedance.ies.xbridge.context.BridgeContext
import com.bytedance.ies.xbridge.event.EventCenter
import com.bytedance.ies.xbridge.event.WebEvent
import com.bytedance.ies.xbridge.event.base.AbstractUnsubscribeEvent
import com.bytedance.ies.xbridge.event.base.AbstractUnsubscribeEvent.UnsubscribeCallback
import com.bytedance.ies.xbridge.event.params.UnsubscribeEventParams
import com.bytedance.ies.xbridge.model.result.ResultModel

open class UnsubscribeEventHandler : AbstractUnsubscribeEvent() {

    private val context: BridgeContext?
        get() = findDependency(BridgeContext::class.java)

    private val contextName: String
        get() = context?.contextName ?: ""

    override fun unsubscribe(params: UnsubscribeEventParams, callback: UnsubscribeCallback, type: BridgeType) {
        val eventName = params.eventName
        val context = contextName
        // UnsubscribeEventParams carries no timestamp, so the system clock supplies one for the
        // WebEvent.
        val timestamp = System.currentTimeMillis()
        val info = findDependency(BridgeMethod.EventDelegate::class.java)
        // the web view is only looked up when no context name is known
        val webView = if (context.isEmpty()) {
            val webComponent = findDependency(WebComponent::class.java)
            webComponent?.webView
        } else {
            null
        }
        // The call returns nothing and success is reported right after it, whether or not a
        // matching subscription existed.
        EventCenter.unsubscribe(WebEvent(context, timestamp, info, webView), eventName)
        callback.onSuccess(ResultModel())
    }
}
