/*
 * Sends every start and lookup of a tracking thread store, for a View or a TrackNode, to
 * TrackModelLookup. Starting returns a store, while a lookup may return null.
 */
package com.bytedance.mivezo.utils.track.core

import android.view.View
import com.bytedance.ultraman.utils.track.TrackModelStore
import com.bytedance.ultraman.utils.track.TrackNode
import com.bytedance.ultraman.utils.track.model.TrackModelLookup

/**
 * 开启与查找埋点线程
 */
object TrackThreadManager {

    @JvmStatic
    fun startTrackThread(view: View): TrackModelStore = TrackModelLookup.startThread(view)

    @JvmStatic
    fun startTrackThread(node: TrackNode): TrackModelStore = TrackModelLookup.startThread(node)

    @JvmStatic
    fun getTrackThread(view: View): TrackModelStore? = TrackModelLookup.getTrackModelStore(view)

    @JvmStatic
    fun getTrackThread(node: TrackNode): TrackModelStore? = TrackModelLookup.getTrackModelStore(node)
}
