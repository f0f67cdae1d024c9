/*
 * A track node whose params can change after creation. It holds a TrackParams plus at most one
 * updater block, and each fill merges the stored params into the target and then runs the updater
 * on it. Its parent can be reassigned, and without a referrer of its own it uses the one found
 * through its parent.
 */
package com.bytedance.ultraman.utils.track

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.utils.track.core.TrackParamsProvider
import com.bytedance.mivezo.utils.track.TrackParams

class UpdatableTrackNode(

    var parentNode: TrackNode? = null,
    private var referrerNode: FrozenTrackNode? = null
) : TrackParamsProvider {

    companion object {
        var redirect: ChangeQuickRedirect? = null
    }

    val trackParams = TrackParams()

    /**
     * Only one updater is kept, and update replaces the previous one.
     */
    private var updater: (TrackParams.() -> Unit)? = null

    override fun parentTrackNode() = parentNode

    override fun setParentTrackNode(node: TrackNode?) {
        parentNode = node
    }

    fun update(updater: TrackParams.() -> Unit): UpdatableTrackNode {
        val changeQuickRedirect = redirect
        if (changeQuickRedirect != null) {
            val isSupport = PatchProxy.proxy(arrayOf(updater), this, changeQuickRedirect, false, 13515)
            if (isSupport.isSupported) {
                return isSupport.result as UpdatableTrackNode
            }
        }

        this.updater = updater

        return this
    }

    override fun fillTrackParams(params: TrackParams) {
        val changeQuickRedirect = redirect
        if (changeQuickRedirect != null) {
            val isSupport = PatchProxy.proxy(arrayOf(params), this, changeQuickRedirect, false, 13517)
            if (isSupport.isSupported) {
                return
            }
        }

        params.merge(trackParams)

        // The updater runs on the target after the merge, so it sees the merged values and its
        // writes land last.
        updater?.invoke(params)
    }

    override fun referrerTrackNode(): FrozenTrackNode? {
        val changeQuickRedirect = redirect
        if (changeQuickRedirect != null) {
            val isSupport = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 13518)
            if (isSupport.isSupported) {
                return isSupport.result as FrozenTrackNode?
            }
        }

        // Example: with no own referrer and a FrozenTrackNode as parent, this returns that
        // parent's referrer, not the parent itself.
        return referrerNode ?: parentNode?.referrerTrackNode()
    }
}
