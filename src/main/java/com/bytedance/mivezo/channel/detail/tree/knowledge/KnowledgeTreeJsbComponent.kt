/*
 * Base for fragment components that react to one named XBridge event. One lazily created listener
 * forwards every event to handleEvent. It is registered when onSecondaryInit runs and unregistered
 * in onDestroyView. Subclasses supply the event name, container id and handling.
 */
package com.bytedance.mivezo.channel.detail.tree.knowledge

import com.bytedance.ies.xbridge.event.XBridgeEvent
import com.bytedance.ies.xbridge.event.XBridgeEventListener
import com.bytedance.mivezo.uikits.base.fragment.BaseFragmentHost
import com.bytedance.ultraman.utils.lazyValue

abstract class KnowledgeTreeJsbComponent : BaseFragmentHost() {

    companion object

    /**
     * Only one listener instance is kept, so unregister receives the same object that register
     * added.
     */
    @get:JvmName("listenerValue")
    private val listener by lazyValue {
        createListener()
    }

    private fun createListener(): XBridgeEventListener {
        return object : XBridgeEventListener {
            override fun onEvent(jsEvent: XBridgeEvent) {
                handleEvent(jsEvent)
            }
        }
    }

    abstract fun getEventName(): String

    /**
     * getEventName must return the same value here as in unregisterEvents, or the listener stays
     * registered.
     */
    private fun registerEvents() {
        com.bytedance.ies.xbridge.event.XBridgeEventRegistry.register(getEventName(), getListener())
    }

    private fun unregisterEvents() {
        com.bytedance.ies.xbridge.event.XBridgeEventRegistry.unregister(getEventName(), getListener())
    }

    override fun onDestroyView() {
        unregisterEvents()
    }

    override fun onSecondaryInit() {
        registerEvents()
    }

    abstract fun handleEvent(jsEvent: XBridgeEvent)

    abstract fun getContainerId(): String

    @Suppress("SimplifyBooleanWithConstants")
    fun matchesEvent(jsEvent: XBridgeEvent): Boolean? {
        if (jsEvent.params?.getString("containerId") != getContainerId()) return null
        if (jsEvent.eventName != getEventName()) return null
        return true == true
    }

    private fun getListener(): XBridgeEventListener {
        return listener
    }
}
