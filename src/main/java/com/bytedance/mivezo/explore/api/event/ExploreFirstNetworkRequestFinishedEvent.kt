/*
 * Event value saying the first explore network request finished, with a firstLaunch flag that
 * defaults to false.
 */
package com.bytedance.mivezo.explore.api.event

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

data class ExploreFirstNetworkRequestFinishedEvent(val firstLaunch: Boolean = false) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The text labels the field isFirstLaunch, not firstLaunch, so log output differs from the
     * property name.
     */
    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4055)
        if (patchProxyResult.isSupported) return patchProxyResult.result as String
        return "ExploreFirstNetworkRequestFinishedEvent(isFirstLaunch=${firstLaunch})"
    }

}
