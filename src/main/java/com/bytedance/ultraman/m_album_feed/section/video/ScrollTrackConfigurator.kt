/*
 * Provides the configurator passed with the slide event from the chapter row; invoke leaves the
 * TrackEventBuilder unchanged unless PatchProxy takes over the call.
 */
package com.bytedance.ultraman.m_album_feed.section.video

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.utils.track.TrackEventBuilder

object ScrollTrackConfigurator: (TrackEventBuilder) -> Unit{

    @JvmField
    var patchRedirect : ChangeQuickRedirect?= null

    override fun invoke(p1: TrackEventBuilder) {
        if (PatchProxy.proxy(arrayOf(p1), this, patchRedirect, false, 6013).isSupported) {
            return
        }
    }

}
