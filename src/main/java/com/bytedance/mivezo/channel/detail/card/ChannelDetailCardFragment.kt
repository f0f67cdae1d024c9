/*
 * Prefetches knowledge lists for the nodes right after a knowledge tree's root, once the tree view
 * model reports state 0. Both view models come from the host fragment, so their data is shared
 * with it. Observation starts in onSecondaryInit only when the channel detail preload setting is
 * enabled. Prefetching goes through a lazily built KnowledgeListLoader whose channel is finished
 * in onDestroyView.
 */
package com.bytedance.mivezo.channel.detail.card

import androidx.lifecycle.ViewModelProvider

import com.bytedance.mivezo.channel.detail.card.knowledge.KnowledgeListLoader
import com.bytedance.mivezo.channel.detail.preload.setting.ChannelDetailPreloadSettings
import com.bytedance.mivezo.channel.detail.tree.ChannelDetailKnowledgeTreeVM
import com.bytedance.mivezo.channel.model.ChannelV1KnowledgeTreeResponse
import com.bytedance.ultraman.channel.task.TaskManagerConfig
import com.bytedance.mivezo.uikits.base.fragment.BaseFragmentHost
import com.bytedance.ultraman.utils.lazyValue

class ChannelDetailCardFragment: BaseFragmentHost() {

    /**
     * Scoped to hostFragment, not this fragment, and null without a host; the NONE lazy mode
     * assumes access from one thread.
     */
    private val albumVmLazy = lazy(LazyThreadSafetyMode.NONE) {
        hostFragment?.let {
            ViewModelProvider(it).get(ChannelDetailKnowledgeAlbumCardVM::class.java)
        }
    }

    private val treeVmLazy = lazy(LazyThreadSafetyMode.NONE) {
        hostFragment?.let {
            ViewModelProvider(it).get(ChannelDetailKnowledgeTreeVM::class.java)
        }
    }

    /**
     * Created on first access; null when the album view model or its repository is null.
     */
    private val albumCardLazy = lazyValue { createAlbumCard() }

    override fun onSecondaryInit() {
        treeVm?.let { observeTreeResult(it) }
    }

    private fun createAlbumCard(): KnowledgeListLoader? {
        return albumVm?.repository?.let {
            object : KnowledgeListLoader(it) {

                /**
                 * Reads the interval from the settings each time a config is created.
                 */
                override fun createConfig(): TaskManagerConfig {
                    return TaskManagerConfig(
                        consumeIntervalTime = ChannelDetailPreloadSettings.getConfig().channelDetailConfig.intervalTime
                    )
                }
            }
        }
    }

    // Prefetches the knowledge lists of the nodes that follow the tree's root node.
    private fun preloadNextNodes(response: ChannelV1KnowledgeTreeResponse?) {
        // This flag is separate from the general enable flag checked in observeTreeResult, so both
        // must be on to prefetch.
        if (ChannelDetailPreloadSettings.getConfig().channelDetailConfig.knowledgeListApiPreloadConfig.enable.not()) {
            return
        }
        response?.apply {
            // Example: rootNodeId 5 and a node with id 5 whose nextNodeIdList is [6, 7] prefetches
            // [6, 7]; a missing id or node stops quietly.
            val rootId = rootNodeId ?: return
            val rootNode = nodeList?.find { it.id == rootId } ?: return
            rootNode.nextNodeIdList?.let { albumCard?.prefetch(it) }
        }
    }

    private fun applyTreeResponse() {
        // Reads the current responseData value, not the observed state value.
        treeVm?.responseData?.value?.let { preloadNextNodes(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (ChannelDetailPreloadSettings.getConfig().channelDetailConfig.enable) {
            albumCard?.channel?.onFinish()
        }
    }

    private fun observeTreeResult(vm: ChannelDetailKnowledgeTreeVM) {
        if (ChannelDetailPreloadSettings.getConfig().channelDetailConfig.enable) {
            observeLiveDataNonNull(vm.combinedState) { configTreeResult(it) }
        }
    }

    private val albumVm: ChannelDetailKnowledgeAlbumCardVM? by albumVmLazy
    private val treeVm: ChannelDetailKnowledgeTreeVM? by treeVmLazy

    private val albumCard: KnowledgeListLoader? by albumCardLazy

    private fun configTreeResult(it: Int) {
        // Only state 0 triggers work; all other values are ignored.
        when (it) {
            0 -> applyTreeResponse()
        }
    }
}
