/*
 * Gives callers one WikiApi: a supported PatchProxy result wins on every call, otherwise the value
 * built from WikiApiFactory.createApi is reused.
 */
package com.bytedance.mivezo.m_wiki.api

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object WikiApiProvider {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Kotlin's default lazy is synchronized, so createApi runs at most once.
     */
    private val apiLazy: Lazy<WikiApi> = lazy {
        WikiApiFactory.createApi()
    }

    @JvmStatic
    fun getWikiApi(): WikiApi {
        val result = PatchProxy.proxy(
            arrayOf(), null, changeQuickRedirect,
            true, 8926
        )
        return (if (result.isSupported) result.result else apiLazy.value) as WikiApi
    }

}
