// Stand-in for the bridge SDK's native event listeners: app code registers a listener under an
// event name, and an event that a page publishes under that name reaches it.
package com.bytedance.ies.xbridge.event

import com.bytedance.ies.xbridge.ReadableMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** An event a page published: its name and its parameters. */
class XBridgeEvent(val eventName: String, val params: ReadableMap?)

interface XBridgeEventListener {
    fun onEvent(jsEvent: XBridgeEvent)
}

object XBridgeEventRegistry {
    private val listeners = ConcurrentHashMap<String, CopyOnWriteArrayList<XBridgeEventListener>>()

    @JvmStatic
    fun register(eventName: String, listener: XBridgeEventListener) {
        val list = listeners.getOrPut(eventName) { CopyOnWriteArrayList() }
        if (!list.contains(listener)) list.add(listener)
    }

    @JvmStatic
    fun unregister(eventName: String, listener: XBridgeEventListener) {
        listeners[eventName]?.remove(listener)
    }

    /** Hands the event to every listener registered under its name. */
    @JvmStatic
    fun post(event: XBridgeEvent) {
        listeners[event.eventName]?.forEach { it.onEvent(event) }
    }
}
