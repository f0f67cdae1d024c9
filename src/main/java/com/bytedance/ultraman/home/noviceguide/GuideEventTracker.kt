/*
 * Sends the guide page-show analytics event, tagged with the page name the caller passes in.
 */
package com.bytedance.ultraman.home.noviceguide

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.utils.event.EventTracker
import com.bytedance.ultraman.utils.event.RuleParams

object GuideEventTracker {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun reportPageShow(page: String) {
        // When the hotfix proxy reports the call as supported, no event is reported.
        if (PatchProxy.proxy(arrayOf(page), this, changeQuickRedirect, false, 4880).isSupported) return

        // Params are built fresh on each call, so nothing carries over between reports.
        val params = RuleParams
                .create()
                .put("event_page", page)
                .getParams()
        EventTracker.reportEvent("launch_guide_page_show", params)
    }
}
