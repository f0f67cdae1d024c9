package com.bytedance.ultraman.utils.track.model

import android.view.View
import com.bytedance.mivezo.utils.track.findParentTrackNode
import com.bytedance.mivezo.utils.track.getParentTrackNode
import com.bytedance.ultraman.utils.track.TrackModelStore
import com.bytedance.ultraman.utils.track.TrackNode
import java.util.WeakHashMap

/**
 * 埋点线程：一个 view 或节点开启的 [TrackModelStore]，其下的 view 与子节点、以及由它冻结出的来源节点都能查到
 */
object TrackModelLookup {
    private const val MAX_DEPTH = 64

    private val stores = WeakHashMap<Any, TrackModelStore>()
    private var counter = 0

    /**
     * 以 [owner] 开启一个新的埋点线程，已有的同 owner 线程被替换
     */
    @Synchronized
    fun startThread(owner: Any): TrackModelStore {
        val store = TrackModelStore("tt_${++counter}", owner.javaClass.simpleName)
        stores[owner] = store
        return store
    }

    /**
     * 让 [owner] 共用 [store]
     */
    @Synchronized
    fun attach(owner: Any, store: TrackModelStore) {
        stores[owner] = store
    }

    /**
     * 从 view 开始沿 view 树向上，再沿节点链查找
     */
    @Synchronized
    fun getTrackModelStore(view: View): TrackModelStore? {
        var v: View? = view
        var depth = 0
        while (v != null && depth++ < MAX_DEPTH) {
            stores[v]?.let { return it }
            v.getParentTrackNode()?.let { node -> findByNode(node)?.let { return it } }
            (v as? TrackNode)?.let { node -> findByNode(node)?.let { return it } }
            v = v.parent as? View
        }
        return view.findParentTrackNode()?.let { findByNode(it) }
    }

    @Synchronized
    fun getTrackModelStore(trackNode: TrackNode): TrackModelStore? = findByNode(trackNode)

    private fun findByNode(trackNode: TrackNode): TrackModelStore? {
        var node: TrackNode? = trackNode
        var depth = 0
        while (node != null && depth++ < MAX_DEPTH) {
            stores[node]?.let { return it }
            node = node.parentTrackNode()
        }
        // A page whose own chain holds no thread continues the thread of the node it came from.
        return trackNode.referrerTrackNode()?.let { stores[it] }
    }

    /**
     * 页面退出时丢掉已回收对象的线程
     */
    @Synchronized
    fun onPageExit() {
        // Reading the size makes the weak map drop the entries whose owner was collected.
        stores.size
    }

    @Synchronized
    fun clear() {
        stores.clear()
    }
}
