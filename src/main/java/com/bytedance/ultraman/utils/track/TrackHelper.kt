/*
 * Gathers aliases of the core tracking types in one object. NodeRegistry and TrackMerger are
 * exposed as Java fields, and DurationTracker is an open subclass that adds nothing. createNode
 * and withNode both call Registry.createNode.
 */
package com.bytedance.ultraman.utils.track

import com.bytedance.ultraman.utils.track.core.NodeRegistry as Registry
import com.bytedance.ultraman.utils.track.core.TrackMerger as Merger

/**
 * 埋点常用入口
 */
object TrackHelper {

    @JvmField
    val NodeRegistry = Registry

    @JvmField
    val TrackMerger = Merger

    /**
     * 计时模型，见 [com.bytedance.ultraman.utils.track.core.DurationTracker]
     */
    open class DurationTracker(durationKey: String) :
        com.bytedance.ultraman.utils.track.core.DurationTracker(durationKey)

    /**
     * 冻结 [node] 当前的参数，得到可传给下个页面的来源节点
     */
    @JvmStatic
    fun createNode(node: TrackNode): FrozenTrackNode = Registry.createNode(node)

    @JvmStatic
    fun withNode(node: TrackNode): FrozenTrackNode = Registry.createNode(node)
}
