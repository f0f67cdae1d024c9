/*
 * A stateless singleton that is passed as the event builder when the album list reports a slide.
 * It only adds the album_list_slide action, through putParamIfNull.
 */
package com.bytedance.ultraman.channel.detail.card

import com.bytedance.hotfix.PatchProxy
import com.bytedance.ultraman.utils.track.TrackEventBuilder

object AlbumListSlideTracker : (TrackEventBuilder) -> Unit {
    @JvmField var patchRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null

    override fun invoke(builder: TrackEventBuilder) {
        applyTrackParams(builder)
    }

    private fun applyTrackParams(
            builder: TrackEventBuilder
    ) {
        // When PatchProxy reports the call as supported, no parameter is added.
        if (PatchProxy.proxy(arrayOf(builder), this, patchRedirect, false, 1878).isSupported) {
            return
        }
        builder.putParamIfNull("action", "album_list_slide")
    }
}
