/*
 * Declares JSON endpoints for general search, suggestion words and suggested word lists, each
 * returning an RxJava Observable of its response model. Callers reach them through the companion's
 * api getter, which first offers PatchProxy a chance to supply the instance and otherwise passes
 * this interface's class to the Retrofit object from RetrofitProvider.
 */
package com.bytedance.mivezo.m_wiki.api

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.retrofit2.b.b_2
import com.bytedance.retrofit2.b.n
import com.bytedance.retrofit2.b.t
import com.bytedance.retrofit2.b.z
import com.bytedance.mivezo.basemodel.general_search.GeneralSearchResponseWrapper
import com.bytedance.mivezo.m_wiki.model.TeenSearchSugWordResponse
import com.bytedance.mivezo.m_wiki.model.WordListResponse
import com.bytedance.mivezo.network.client.RetrofitProvider
import io.reactivex.Observable

interface WikiApi {
    @n(a = ["Content-Type: application/json;charset=UTF-8"])
    @t(a = "/ky/app/search/v1/general_search/")
    fun requestSearchGeneralList(@b_2 requestSearchGeneralListBody: RequestSearchGeneralListBody): Observable<GeneralSearchResponseWrapper>

    @n(a = ["Content-Type: application/json;charset=UTF-8"])
    @t(a = "/ky/app/search/v1/get_sug/")
    fun requestSearchSugWordList(@b_2 requestSearchGeneralList: SugWordRequestBody): Observable<TeenSearchSugWordResponse>

    @n(a = ["Content-Type: application/json;charset=UTF-8"])
    @t(a = "/ky/app/search/v1/suggest_word/")
    fun requestSuggestWord(
        @z(a = "is_preload") is_preload: String = "3"
    ): Observable<WordListResponse>

    companion object {
        // Null until assigned elsewhere; it is handed to PatchProxy on every read of api.
        var changeQuickRedirect: ChangeQuickRedirect? = null

        val api: WikiApi
            get() {
                val result = PatchProxy.proxy(
                    arrayOf(), this, changeQuickRedirect, false,
                    8923
                )
                // A supported proxy result replaces the Retrofit path and is cast directly.
                if (result.isSupported) {
                    return result.result as WikiApi
                }
                // Nothing is cached here, so each read of api asks RetrofitProvider again.
                return RetrofitProvider.getRetrofit().a(WikiApi::class.java)
            }
    }
}
