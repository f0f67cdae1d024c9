/*
 * A fixed snapshot node in the tracking tree. It holds set TrackParams, a node id, an optional tid
 * and pageName, and a link to an earlier FrozenTrackNode as its referrer. Filling merges the
 * stored params into the target. It reports no parent, so a walk up parents stops here, while
 * referrer links chain back through earlier snapshots.
 */
package com.bytedance.ultraman.utils.track

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.io.Serializable
import com.bytedance.mivezo.utils.track.TrackParams

class FrozenTrackNode internal constructor(id: String, val trackParams: TrackParams, private val referrerNode: FrozenTrackNode?) : TrackNode, Serializable {
    companion object {
        @JvmStatic
        var redirect: ChangeQuickRedirect? = null
    }

    val nodeId: String
    var tid: String? = null
    var pageName: String? = null

    init {
        this.nodeId = id
    }

    override fun referrerTrackNode() = referrerNode

    override fun parentTrackNode(): TrackNode? {
        return null
    }

    override fun fillTrackParams(params: TrackParams) {
        val changeQuickRedirect = redirect
        if (changeQuickRedirect != null) {
            val isSupport = PatchProxy.proxy(arrayOf(params), this, changeQuickRedirect, false, 13505)
            if (isSupport.isSupported) {
                return
            }
        }

        // Only this snapshot's own params are merged; the referrer's params are not added here.
        params.merge(trackParams)
    }

    override fun toString(): String {
        val changeQuickRedirect = redirect
        if (changeQuickRedirect != null) {
            val isSupport = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 13506)
            if (isSupport.isSupported) {
                return isSupport.result as String
            }
        }

        return "FrozenTrackNode[id:$nodeId](tid:$tid)"

    }
}
