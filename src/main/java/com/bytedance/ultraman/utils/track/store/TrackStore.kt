/*
 * freeze runs a fresh TrackParams through fulfill(view) once and wraps the result, so Snapshot.get
 * keeps returning that same object.
 */
package com.bytedance.ultraman.utils.track.store

import android.view.View
import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.mivezo.utils.track.fulfill

/**
 * 取 view 所在节点链此刻的埋点参数
 */
object TrackStore {

    class Snapshot internal constructor(private val params: TrackParams) {
        fun get(): TrackParams = params
    }

    @JvmStatic
    fun freeze(view: View): Snapshot = Snapshot(TrackParams().fulfill(view))
}
