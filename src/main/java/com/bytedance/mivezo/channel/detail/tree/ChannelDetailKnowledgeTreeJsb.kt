/*
 * Routes node-click events from this page's knowledge tree container to the tree view model. The
 * base class registers and unregisters the shared listener by event name alone, so handleEvent
 * first drops events whose containerId parameter differs from the container found in the host
 * fragment's view. It then passes the nodeId of a matching click to
 * ChannelDetailKnowledgeTreeVM.selectNode.
 */
package com.bytedance.mivezo.channel.detail.tree

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.ies.bullet.ui.common.BulletContainerView
import com.bytedance.ies.xbridge.event.XBridgeEvent
import com.bytedance.mivezo.channel.detail.tree.knowledge.KnowledgeTreeJsbComponent
import com.bytedance.ultraman.channel.request.ChannelLogger

class ChannelDetailKnowledgeTreeJsb : KnowledgeTreeJsbComponent() {

    companion object

    @get:JvmName("eventNameValue")
    private val eventName = "channelKnowledgeTreeNodeClickEvent"

    override fun getEventName(): String = eventName

    /**
     * Returns null when there is no host fragment, so getContainerId falls back to its default.
     */
    private fun findContainerView(): BulletContainerView? {
        return hostFragment?.let { it.view!!.findViewById<BulletContainerView>(R.id.ky_channel_detail_tree_bullet_container) }
    }

    override fun getContainerId(): String {
        return findContainerView()?.bulletContext?.containerId ?: ""
    }

    /**
     * The view model comes from the host fragment's ViewModelStore, so it is the same instance
     * other users of that store get. The lazy value is computed once, so a null from a missing
     * host or non-owner stays null.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        (hostFragment as? ViewModelStoreOwner)?.let { ViewModelProvider(it).get(ChannelDetailKnowledgeTreeVM::class.java) }
    }

    override fun handleEvent(jsEvent: XBridgeEvent) {
        if (jsEvent.params?.getString("containerId") != getContainerId()) {
            return
        }

        val eventName = jsEvent.eventName
        if (eventName == this.eventName) {
            val clickNodeId = jsEvent.params?.getString("nodeId")
            ChannelLogger.log("ChannelDetailKnowledgeTreeJsbComponent", "dealJsEvent clickNodeId$clickNodeId")
            // A missing nodeId is passed on as null.
            viewModel?.selectNode(clickNodeId)
        }
    }
}
