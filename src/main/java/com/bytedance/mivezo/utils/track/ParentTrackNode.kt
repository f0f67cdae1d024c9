/*
 * Finds the tracking node that sits above a fragment, view or view holder, and the referrer node
 * for an activity, fragment or node. For views, a parent node stored explicitly in a view tag wins
 * over the view hierarchy. An ancestor view that is itself a node comes next, and the context is
 * the last resort.
 */
package com.bytedance.mivezo.utils.track

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ultraman.utils.track.TrackNode
import com.bytedance.ultraman.utils.track.FrozenTrackNode

fun Fragment.findParentTrackNode(): TrackNode? {
    // The parent fragment is preferred over the activity; the result is null when neither
    // implements TrackNode.
    return parentFragment as? TrackNode ?: activity as? TrackNode
}

/**
 * 查找父节点,忽略没有保存父节点的操作的Adapter;
 * 优先按照保存的父节点方式向上查找
 */
fun findParentTrackNode(target: Any): TrackNode? {
    // Targets of any other type yield null rather than an error.
    return when(target) {
        is View -> target.findParentTrackNode()
        is RecyclerView.ViewHolder -> target.findParentTrackNode()
        is Fragment -> target.findParentTrackNode()
        else -> null
    }
}

/**
 * 查找父节点,
 * 优先按照保存的父节点方式向上查找
 */
fun View.findParentTrackNode(): TrackNode? {
    // The walk alternates two checks: first the current view's stored parent tag, then whether its
    // direct parent is a node. For a view tagged with node N whose parent is also a node, N is
    // returned.
    var parent: View? = this
    while (parent != null) {
        parent.getParentTrackNode()?.also {
            return it
        }
        // 向上找parent,优先找view之间的关系
        parent = parent.parent as? View
        // 优先使用view的parent作为父节点
        when(parent) {
            is TrackNode -> {
                return parent
            }
        }
    }
    // 都没找到时退回到context上的节点
    return context?.trackNode
}

/**
 * 查找父节点,忽略没有保存父节点的操作的Adapter;
 * 优先按照保存的父节点方式向上查找
 */
fun RecyclerView.ViewHolder.findParentTrackNode(): TrackNode? {
    // A tagged node equal to the holder itself is skipped, so a holder never reports itself. The
    // fallbacks run in order: the direct parent if it is a node, then the RecyclerView's adapter
    // if that is a node, then the ordinary view walk from the parent.
    return itemView.getParentTrackNode()?.takeIf { it !== this } ?: itemView.parent.let { parent -> (parent as? TrackNode) ?: (parent as? RecyclerView?)?.adapter.let { adapter -> adapter as? TrackNode } } ?: itemView.parent.let { it as? View }?.findParentTrackNode()
}

/**
 * For a TrackNode, the referrer is taken from its parent node rather than from the node itself.
 */
fun findReferrerTrackNode(target: Any): FrozenTrackNode? {
    return when (target) {
        is Activity -> target.getReferrerTrackNode()
        is Fragment -> target.getReferrerTrackNode()
        is TrackNode -> target.parentTrackNode()?.referrerTrackNode()
        else -> null
    }
}
