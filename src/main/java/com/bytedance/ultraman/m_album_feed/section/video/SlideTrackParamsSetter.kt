/*
 * Fills the track parameters of the chapter row's section list: invoke adds action
 * "slide_transverse" through putIfNull, so a value already set for action is kept.
 */
package com.bytedance.ultraman.m_album_feed.section.video

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.utils.track.TrackParams

object SlideTrackParamsSetter: (TrackParams) -> Unit {

    @JvmField
    var patchRedirect : ChangeQuickRedirect ?= null

    override fun invoke(p1: TrackParams) {
        if (PatchProxy.proxy(arrayOf(p1), this, patchRedirect, false, 6012).isSupported) {
            return
        }
        p1.putIfNull("action", "slide_transverse")
    }
}
