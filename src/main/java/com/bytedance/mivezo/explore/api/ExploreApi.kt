/*
 * Declares a service interface that fetches a BaseCardListResponse as an Observable, sending an
 * ExploreGeneralListRequest with a cursor. createApi builds the implementation from
 * RetrofitProvider's Retrofit instance. Both createApi and the request's toString first call
 * PatchProxy and return its result instead whenever it reports isSupported.
 */
package com.bytedance.mivezo.explore.api

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.retrofit2.b.b_2
import com.bytedance.retrofit2.b.n
import com.bytedance.retrofit2.b.t
import com.bytedance.mivezo.generalcard.model.BaseCardListResponse
import com.bytedance.mivezo.network.client.RetrofitProvider
import com.google.gson.annotations.SerializedName
import io.reactivex.Observable

interface ExploreApi {

    @n(a = ["Content-Type: application/json;charset=UTF-8"])
    @t(a = "/ky/app/home/v3/homepage/")
    fun requestExploreGeneralList(@b_2 exploreGeneralListRequest: ExploreGeneralListRequest): Observable<BaseCardListResponse>;

    companion object ExploreApiHolder {

        /**
         * Passed to PatchProxy.proxy in createApi and null until assigned.
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun createApi(): ExploreApi {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4047)
            // The proxy result is cast to ExploreApi, so whatever it supplies must implement this
            // interface.
            if (patchProxyResult.isSupported) return patchProxyResult.result as ExploreApi
            return RetrofitProvider.getRetrofit().a(ExploreApi::class.java)
        }

    }

    /**
     * Serialized to JSON with the key "cursor", which defaults to 0 when no value is given.
     */
    data class ExploreGeneralListRequest(
            @SerializedName(value = "cursor")
            val cursor: Int = 0
    ) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
        override fun toString(): String {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4049)
            if (patchProxyResult.isSupported) return patchProxyResult.result as String
            // Cursor 5 yields "ExploreGeneralListRequest(cursor=5)".
            return "ExploreGeneralListRequest(cursor=$cursor)"
        }
    }
}
