/*
 * Looks up a tracking store through TrackModelLookup for a view or a node, and returns null for
 * any other object. It also registers a frozen node under the store found for its source, so later
 * lookups from the frozen node reach that same store.
 */
package com.bytedance.ultraman.utils.track.core

import android.view.View
import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.bytedance.ultraman.utils.track.TrackModelStore
import com.bytedance.ultraman.utils.track.TrackNode
import com.bytedance.ultraman.utils.track.model.TrackModelLookup as ModelLookup

/**
 * 事件上报时查找埋点线程里的模型；冻结出的来源节点接到原线程上
 */
object TrackEventDispatcher {

    @JvmField
    val TrackModelLookup = ModelLookup

    @JvmStatic
    val trackModelLookup: ModelLookup
        get() = ModelLookup

    @JvmStatic
    fun threadModelLookup(any: Any?): TrackModelStore? = when (any) {
        is View -> ModelLookup.getTrackModelStore(any)
        is TrackNode -> ModelLookup.getTrackModelStore(any)
        else -> null
    }

    @JvmStatic
    fun attachFrozenNode(view: View, frozenNode: FrozenTrackNode) {
        // If no store is found from the view, its ancestors or their nodes, the frozen node stays
        // unattached and nothing is thrown.
        ModelLookup.getTrackModelStore(view)?.let { ModelLookup.attach(frozenNode, it) }
    }

    @JvmStatic
    fun attachFrozenNode(trackNode: TrackNode, frozenNode: FrozenTrackNode) {
        ModelLookup.getTrackModelStore(trackNode)?.let { ModelLookup.attach(frozenNode, it) }
    }
}
