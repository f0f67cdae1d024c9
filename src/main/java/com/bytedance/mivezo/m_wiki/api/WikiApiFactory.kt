/*
 * Returns a supported PatchProxy result as the WikiApi when there is one; otherwise it defers to
 * WikiApi.api, which makes its own PatchProxy check again.
 */
package com.bytedance.mivezo.m_wiki.api

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object WikiApiFactory {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun createApi(): WikiApi {
        val result = PatchProxy.proxy(
            arrayOf(), this, changeQuickRedirect,
            false, 8925
        )
        if (result.isSupported) {
            return result.result as WikiApi
        }
        return WikiApi.api
    }
}
