/*
 * Reports explore-page analytics events through TrackEventBuilder, with one fixed event name per
 * method. Tab clicks are reported with no extra data. The user-center click and show events attach
 * the caller's track node and report with the module log keys, which are read once when the object
 * is first used.
 */
package com.bytedance.mivezo.explore.impl.utils

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.basemodel.log.ModuleLogParams
import com.bytedance.ultraman.utils.track.TrackEventBuilder

object ExploreTrackHelper {

    /**
     * Read once when the object is initialized, and shared by both user-center events.
     */
    private val trackParams = ModuleLogParams.getModuleKeys()

    fun trackSearchTabClick() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 4211).isSupported) {
            return
        }
        TrackEventBuilder("tab_search_click")
            .report()
    }

    fun trackStudyingTabClick() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 4212).isSupported) {
            return
        }
        TrackEventBuilder("studying_tab_click")
            .report()
    }


    fun trackExploreTabClick() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 4213).isSupported) {
            return
        }
        TrackEventBuilder("tab_explore_click")
            .report()
    }

    /**
     * trackNode can be any object and is passed to setNodeObject unchanged.
     */
    fun trackUserCenterClick(trackNode: Any) {
        if (PatchProxy.proxy(arrayOf(trackNode), this, patchRedirect, false, 4209).isSupported) {
            return
        }
        TrackEventBuilder("user_center_click")
            .setNodeObject(trackNode)
            .reportInternal(trackParams)
    }

    fun trackUserCenterShow(trackNode: Any) {
        if (PatchProxy.proxy(arrayOf(trackNode), this, patchRedirect, false, 4210).isSupported) {
            return
        }
        TrackEventBuilder("user_center_show")
            .setNodeObject(trackNode)
            .reportInternal(trackParams)
    }

    var patchRedirect: ChangeQuickRedirect? = null
}
