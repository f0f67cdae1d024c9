/*
 * Supplies a function-typed tracking callback that sets event_module to video_page in TrackParams
 * only when no value is already present.
 */
package com.bytedance.mivezo.common_feed.feedwidget.view

import com.bytedance.mivezo.utils.track.TrackParams

internal object EventModuleSetter : (TrackParams) -> Unit {
    override fun invoke(params: TrackParams) {
        setEventModule(params)
    }

    fun setEventModule(params: TrackParams) {
        params.putIfNull("event_module", "video_page")
    }
}
