// Stand-in for the bridge SDK's event center: pages subscribe to event names, and a published event
// reaches every page that subscribed to its name before it was published.
package com.bytedance.ies.xbridge.event

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.bytedance.ies.xbridge.BridgeMethod
import com.bytedance.ies.xbridge.BridgeParams
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/** An event a page published. */
class PublishEvent(val eventName: String, val timestamp: Long, val params: BridgeParams?)

/** A page's subscription: its context, when it subscribed, and how to reach it. */
class WebEvent(
    val context: String,
    val timestamp: Long,
    val delegate: BridgeMethod.EventDelegate?,
    val webView: WebView?
) {
    /** The same page: known by its context name, or by its web view when it has none. */
    fun sameTarget(other: WebEvent): Boolean =
        context == other.context && (context.isNotEmpty() || webView == other.webView)
}

object EventCenter {
    private val subscribers = ConcurrentHashMap<String, CopyOnWriteArrayList<WebEvent>>()

    @JvmStatic
    fun subscribe(event: WebEvent, eventName: String) {
        val list = subscribers.getOrPut(eventName) { CopyOnWriteArrayList() }
        list.removeAll { it.sameTarget(event) }
        list.add(event)
    }

    @JvmStatic
    fun unsubscribe(event: WebEvent, eventName: String) {
        subscribers[eventName]?.removeAll { it.sameTarget(event) }
    }

    @JvmStatic
    fun unsubscribeAll(context: String) {
        subscribers.values.forEach { list -> list.removeAll { it.context == context } }
    }

    /** The subscriptions to an event name. */
    @JvmStatic
    fun subscribersOf(eventName: String): List<WebEvent> = subscribers[eventName]?.toList() ?: emptyList()

    @JvmStatic
    fun post(event: PublishEvent) {
        XBridgeEventRegistry.post(XBridgeEvent(event.eventName, event.params))
        subscribers[event.eventName]?.forEach { target ->
            if (target.timestamp > event.timestamp) return@forEach
            val delegate = target.delegate
            if (delegate != null) {
                delegate.sendEvent(event.eventName, event.params)
            } else {
                target.webView?.let { web ->
                    val data = JSONObject(event.params?.toHashMap() ?: emptyMap<String, Any?>())
                    Handler(Looper.getMainLooper()).post {
                        web.evaluateJavascript(
                            "window.__bulletEvent && window.__bulletEvent(${JSONObject.quote(event.eventName)}, $data)", null
                        )
                    }
                }
            }
        }
    }
}
