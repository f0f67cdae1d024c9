/*
 * Plays the wiki guide animation once, guarded by the shared guideShown flag that the scroll
 * listener also checks.
 */
package com.bytedance.mivezo.generalcard.card.wikiask

import com.bytedance.mivezo.i_home.services.HomeServiceProxy

object WikiAskGuideHelper {
    var guideShown = false

    fun showGuideAnim() {
        if (!guideShown) {
            HomeServiceProxy.playWikiGuideAnim()
            guideShown = true
        }
    }

    fun getScrollListener() = WikiAskItemScrollListener()
}
