/*
 * Collects tracking parameters into one TrackParams by walking upward. fillViewParams climbs the
 * view hierarchy until it meets a TrackNode, then fillNodeChainParams climbs the node chain. For
 * each MergeableTrackNode, mergeReferrerParams folds in its referrer's params through the page's
 * key map and then the global one. freezeNode hands snapshots to NodeRegistry. Each method defers
 * first to PatchProxy.proxy.
 */
package com.bytedance.ultraman.utils.track.core

import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.bytedance.ultraman.utils.track.MergeableTrackNode
import com.bytedance.ultraman.utils.track.TrackAgency
import com.bytedance.ultraman.utils.track.TrackNode
import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.mivezo.utils.track.addParams
import com.bytedance.mivezo.utils.track.addParamsFromNode
import com.bytedance.mivezo.utils.track.getParentTrackNode
import com.bytedance.mivezo.utils.track.getReferrerTrackParams
import com.bytedance.mivezo.utils.track.getTrackModel
import com.bytedance.mivezo.utils.track.getTrackNode

/**
 * TrackNode 合并
 */
object TrackMerger {

    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun freezeNode(trackNode: TrackNode): FrozenTrackNode {
        val patchRedirectResult = PatchProxy.proxy(arrayOf(trackNode),
                                                   null, patchRedirect, true,
                                                   13746)
        if (patchRedirectResult.isSupported) {
            return patchRedirectResult.result as FrozenTrackNode
        }
        // Delegates to createNode, so the snapshot is also cached and attached to the node.
        return NodeRegistry.createNode(trackNode)
    }

    /**
     * 1. 从 View 开始不断向上收集绑定的参数, 直到找到一个 Node
     * 2. 如果 View 绑定的 Node 为 null 的话, 就尝试把 Parent 塞进去继续寻找
     */
    @JvmStatic
    fun fillViewParams(view: View, params: TrackParams) {
        if (PatchProxy.proxy(arrayOf(view, params), null,
                        patchRedirect, true, 13747).isSupported) {
            return
        }
        var tView: View? = view
        while (tView != null) {
            // 找到 TrackParams 就填, 如果找到一个 Node 就从 Node 链中获取 TrackParams
            addParams(params, tView.getTrackModel())
            val trackNode = tView as? TrackNode ?: tView.getParentTrackNode()

            // The first node found ends the view walk, and views above it are not visited.
            if (trackNode != null) {
                fillNodeChainParams(trackNode, params)
                return
            }
            tView = tView.parent as? View
        }
        // Reached only when no view up to the root is, or has, a node.
        view.context?.let { context ->
            context.getTrackNode()?.let { contextNode ->
                fillNodeChainParams(contextNode, params)
            }
        }
    }

    /**
     * 将 referrer 节点的参数合并到 params 中
     */
    @JvmStatic
    fun mergeReferrerParams(page: MergeableTrackNode, params: TrackParams) {
        if (PatchProxy.proxy(arrayOf(page, params), null,
                        patchRedirect, true, 13751).isSupported) {
            return
        }
        // Nothing is merged when the page has no referrer params.
        page.getReferrerTrackParams()?.let { refParams ->
            val keyMap = page.referrerKeyMap()
            // 先将核心指标做一下合并, key 不一致的这里处理
            if (!keyMap.isNullOrEmpty()) {
                params.mergeWithKeyMap(refParams, keyMap)
            }
            // 再按全局的 referrer key 映射合并
            if (TrackAgency.referrerKeyNameMap.isNotEmpty()) {
                params.mergeWithKeyMap(refParams, TrackAgency.referrerKeyNameMap)
            }
            // 是否合并所有指标
            if (page.mergeAllReferrerParams()) {
                // 排除掉被合并的 key
                val excludeKeys = TrackAgency.referrerKeyNameMap.keys - (keyMap?.keys ?: setOf())
                params.mergeExcludeKey(refParams, excludeKeys)
            }
        }
    }

    /**
     * 沿节点链向上收集所有参数
     */
    @JvmStatic
    fun fillNodeChainParams(trackNode: TrackNode, params: TrackParams) {
        if (PatchProxy.proxy(arrayOf(trackNode, params), null,
                        patchRedirect, true, 13758).isSupported) {
            return
        }
        var tNode: TrackNode? = trackNode
        while (tNode != null) {
            // A node's own params are added before its referrer is merged, and each level is
            // handled before its parent.
            addParamsFromNode(params, tNode)
            if (tNode is MergeableTrackNode) {
                mergeReferrerParams(tNode, params)
            }
            tNode = tNode.parentTrackNode()
        }
    }

}
