/*
 * Creates FrozenTrackNode snapshots from params, views or live TrackNodes. The registered ones are
 * kept in a concurrent cache under a generated key, so findNode can return them until removeNode
 * drops them. createRootNode, registerViewNode and createNode generate a key and cache the node;
 * the last two also attach it through TrackEventDispatcher. createViewNode and createFrozenNode
 * build the same snapshot with an empty key and skip the cache. When TrackLogger.logEnabled is on,
 * each view or node snapshot gets its chain description in pageName. Every method defers first to
 * PatchProxy.proxy.
 */
package com.bytedance.ultraman.utils.track.core

import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.bytedance.ultraman.utils.track.TrackNode
import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.mivezo.utils.track.fulfillNode
import com.bytedance.mivezo.utils.track.fulfillView
import com.bytedance.mivezo.utils.track.getReferrerTrackNode
import java.util.concurrent.ConcurrentHashMap

/**
 * 一些 TrackNode 的注册实现, 注册了之后的 Node 都会进入一个缓存集合, 直到最终被移除
 */
object NodeRegistry {

    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    /**
     * Only the registering creators add entries and only removeNode deletes them, so a registered
     * node stays here until it is removed.
     */
    private val nodeCache = ConcurrentHashMap<String, FrozenTrackNode>()

    @JvmStatic
    fun createRootNode(params: TrackParams): FrozenTrackNode {
        val patchRedirectResult = PatchProxy.proxy(arrayOf(params),
                                                   null,
                                                   patchRedirect, true,
                                                   13774)
        if (patchRedirectResult.isSupported) {
            return patchRedirectResult.result as FrozenTrackNode
        }
        // A root node has no referrer. Its key is built from the params object's class and hash.
        val key = generateNodeKey(params)
        return FrozenTrackNode(key, params, null).also {
            nodeCache[key] = it
        }
    }

    /**
     * 从 View 中生成一个临时的 node, 不加入缓存
     */
    @JvmStatic
    fun createViewNode(view: View): FrozenTrackNode {
        val patchRedirectResult = PatchProxy.proxy(arrayOf(view),
                                                   null,
                                                   patchRedirect, true,
                                                   13765)
        if (patchRedirectResult.isSupported) {
            return patchRedirectResult.result as FrozenTrackNode
        }
        // No cache entry is made, so findNode cannot return this node.
        val key = ""
        return FrozenTrackNode(
            key,
            fulfillView(TrackParams(), view),
            view.getReferrerTrackNode()
        ).also {
            if (TrackLogger.logEnabled) {
                // 日志开启时处理 pageName
                it.pageName = TrackLogger.describeNodeChain(view)
            }
        }
    }

    @JvmStatic
    fun registerViewNode(view: View): FrozenTrackNode {
        val patchRedirectResult =
                PatchProxy.proxy(arrayOf(view),
                        null, patchRedirect, true,
                        13766)
        if (patchRedirectResult.isSupported) {
            return patchRedirectResult.result as FrozenTrackNode
        }
        // Unlike createViewNode, this snapshot is cached and attached to the view through
        // TrackEventDispatcher. getTrackNode also goes through here, so each of its calls adds
        // another entry.
        val key = generateNodeKey(view)
        return FrozenTrackNode(
            key,
            fulfillView(TrackParams(), view),
            view.getReferrerTrackNode()
        ).also {
            nodeCache[key] = it
            TrackEventDispatcher.attachFrozenNode(view, it)
            if (TrackLogger.logEnabled) {
                // 日志开启时处理 pageName
                it.pageName = TrackLogger.describeNodeChain(view)
            }
        }
    }

    /**
     * 冻结某一个节点, 并加入缓存
     */
    @JvmStatic
    fun createNode(trackNode: TrackNode): FrozenTrackNode {
        val patchRedirectResult =
                PatchProxy.proxy(arrayOf(trackNode),
                        null, patchRedirect, true,
                        13767)
        if (patchRedirectResult.isSupported) {
            return patchRedirectResult.result as FrozenTrackNode
        }
        // An already frozen node is returned as is, with no new key and no cache entry.
        if (trackNode is FrozenTrackNode) {
            return trackNode
        }
        val key = generateNodeKey(trackNode)
        return FrozenTrackNode(
            key,
            fulfillNode(TrackParams(), trackNode),
            trackNode.referrerTrackNode() as? FrozenTrackNode
        ).also {
            nodeCache[key] = it
            TrackEventDispatcher.attachFrozenNode(trackNode, it)
            if (TrackLogger.logEnabled) {
                // 日志开启时处理 pageName
                it.pageName = TrackLogger.describeNodeChain(trackNode)
            }
        }
    }

    /**
     * 冻结某一个节点, 但是不加入 NodeRegistry
     */
    @JvmStatic
    fun createFrozenNode(trackNode: TrackNode): FrozenTrackNode {
        val patchRedirectResult =
                PatchProxy.proxy(arrayOf(trackNode),
                        null, patchRedirect, true,
                        13769)
        if (patchRedirectResult.isSupported) {
            return patchRedirectResult.result as FrozenTrackNode
        }
        // Same as createNode, but the snapshot is neither cached nor attached.
        if (trackNode is FrozenTrackNode) return trackNode
        val key = ""
        return FrozenTrackNode(
            key,
            fulfillNode(TrackParams(), trackNode),
            trackNode.referrerTrackNode() as? FrozenTrackNode
        ).also {
            if (TrackLogger.logEnabled) {
                // 日志开启时处理 pageName
                it.pageName = TrackLogger.describeNodeChain(trackNode)
            }
        }
    }

    @JvmStatic
    fun findNode(key: String?): FrozenTrackNode? {
        val patchRedirectResult = PatchProxy.proxy(arrayOf(key),
                                                   null, patchRedirect,
                                                   true, 13771)
        if (patchRedirectResult.isSupported) {
            return patchRedirectResult.result as FrozenTrackNode?
        }
        // A null key returns null without touching the map, since ConcurrentHashMap rejects null
        // keys.
        return if (key != null) {
            nodeCache[key]
        } else null
    }

    private fun generateNodeKey(any: Any): String {
        val patchRedirectResult = PatchProxy.proxy(arrayOf(any), this, patchRedirect, false, 13773)
        if (patchRedirectResult.isSupported) {
            return patchRedirectResult.result as String
        }
        // Example: a TrackParams with hashCode 42 at millis 1000 gives "fn_TrackParams__42__1000".
        // The same object keyed twice in one millisecond gets the same key, and the later node
        // replaces the earlier one in the cache.
        return "fn_${any::class.java.simpleName}__${any.hashCode()}__${System.currentTimeMillis()}"
    }

    /**
     * 冻结 view 所在节点链，作为下个页面的来源节点
     */
    @JvmStatic
    fun getTrackNode(view: View): FrozenTrackNode = registerViewNode(view)

    @JvmStatic
    fun removeNode(node: FrozenTrackNode?) {
        if (PatchProxy.proxy(arrayOf(node), null, patchRedirect, true, 13768).isSupported) {
            return
        }
        // A null node or a null nodeId does nothing.
        node?.nodeId?.let { nodeCache.remove(it) }
    }
}
