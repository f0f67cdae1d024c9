/*
 * Wraps album network calls behind a singleton that builds one Retrofit proxy of the nested API
 * interface and forwards each public method to one of its endpoints. Each public method first
 * passes its arguments, the object itself, changeQuickRedirect and a method-specific int to
 * PatchProxy.proxy. When the returned result reports isSupported, that result is cast and
 * returned, and no request is built. Otherwise the method wraps its arguments in a request object
 * and returns the Observable from the matching API method.
 */
package com.bytedance.mivezo.common_feed.api

import io.reactivex.Observable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.retrofit2.b.b_2
import com.bytedance.retrofit2.b.t
import com.bytedance.retrofit2.b.z
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.bytedance.ultraman.i_settings.services.AppTimeUserServiceProxy
import com.bytedance.mivezo.network.client.RetrofitProvider

object TeenAlbumKnowledgeApi {
    /**
     * Created once, when the object is first used, from whatever Retrofit instance
     * RetrofitProvider returns at that moment; every call below shares it.
     */
    private val apiService: API = RetrofitProvider.getRetrofit().create(API::class.java)
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Sends the graph id in a GraphDataRequest to /ky/app/album/v1/kg/; the response payload stays
     * untyped as Any?.
     */
    fun getGraphData(graphId: String): Observable<BaseResponse2<Any?>> {
        val result = PatchProxy.proxy(arrayOf(graphId), this, changeQuickRedirect, false, 2576)
        if (result.isSupported) {
            return result.result as Observable<BaseResponse2<Any?>>
        }
        return apiService.fetchGraphData(GraphDataRequest(graphId))
    }


    fun fetchAlbumV3Detail2(
        albumIds: List<String>,
        isPreload: Boolean = false
    ): Observable<AlbumV3DetailResponse> {
        val result = PatchProxy.proxy(arrayOf(albumIds, isPreload), this, changeQuickRedirect, false, 2579)
        if (result.isSupported) {
            return result.result as Observable<AlbumV3DetailResponse>
        }
        // is_preload query value: "2" when preloading, "3" otherwise
        val s = if (isPreload) "2" else "3"
        // For example, fetchAlbumV3Detail2(listOf(id)) takes the default isPreload = false, so the
        // request carries is_preload "3".
        return apiService.fetchAlbumV3Detail(AlbumV3DetailRequest(albumIds), s)
    }

    /**
     * status is forwarded unchanged to /ky/app/action/v1/studying/ with no range check here.
     */
    fun updateStudyingStatus(albumId: String, status: Int): Observable<BaseResponse2<Any?>> {
        val result = PatchProxy.proxy(arrayOf(albumId, status), this, changeQuickRedirect, false, 2574)
        if (result.isSupported) {
            return result.result as Observable<BaseResponse2<Any?>>
        }
        return apiService.updateStudyingVideoStatus(ActionV1StudyingRequest(albumId, status))
    }


    fun recordAlbum(albumId: String, sectionId: String): Observable<BaseResponse2<Any?>> {
        val result = PatchProxy.proxy(arrayOf(albumId, sectionId), this, changeQuickRedirect, false, 2578)
        if (result.isSupported) {
            return result.result as Observable<BaseResponse2<Any?>>
        }
        // The server time is read when recordAlbum runs, not when the Observable is subscribed, so
        // a delayed subscription still reports the time of the call.
        val curServerTime = AppTimeUserServiceProxy.getCurServerTime()
        return apiService.recordAlbumV1(RecordAlbumRequest(albumId, sectionId, curServerTime))
    }

    fun fetchAlbumAweme(
        awemeIdList: List<AlbumAwemeId>,
        isPreload: Boolean = false
    ): Observable<BaseResponse2<AlbumV1AwemeResponse>> {
        val result = PatchProxy.proxy(arrayOf(awemeIdList, isPreload), this, changeQuickRedirect, false, 2577)
        if (result.isSupported) {
            return result.result as Observable<BaseResponse2<AlbumV1AwemeResponse>>
        }
        // is_preload query value: "2" when preloading, "3" otherwise
        val s = if (isPreload) "2" else "3"
        // Same is_preload rule as fetchAlbumV3Detail2: a default call sends "3", and a preload
        // sends "2".
        return apiService.fetchAlbumAwemeV1(FetchAlbumAwemeRequestV1(awemeIdList), s)
    }

    /**
     * Declares the endpoint paths, one per method as the string in its annotation;
     * fetchAlbumV3Detail, fetchAlbumAwemeV1 and fetchAlbumDetailV2 also take an is_preload string
     * chosen by the caller.
     */
    interface API {
        @com.bytedance.retrofit2.b.n(a = ["Content-Type: application/json;charset=UTF-8"])
        @t(a = "/ky/app/album/v1/kg/")
        fun fetchGraphData(
            @b_2
            request: GraphDataRequest
        ): Observable<BaseResponse2<Any?>>

        @com.bytedance.retrofit2.b.n(a = ["Content-Type: application/json;charset=UTF-8"])
        @t(a = "/ky/app/action/v1/studying/")
        fun updateStudyingVideoStatus(
            @b_2 request: ActionV1StudyingRequest
        ): Observable<BaseResponse2<Any?>>


        @com.bytedance.retrofit2.b.n(a = ["Content-Type: application/json;charset=UTF-8"])
        @t(a = "/ky/app/album/v1/record/")
        fun recordAlbumV1(
            @b_2 request: RecordAlbumRequest
        ): Observable<BaseResponse2<Any?>>

        /**
         * Unlike the other endpoints, its response type is not wrapped in BaseResponse2, so
         * callers read AlbumV3DetailResponse directly.
         */
        @com.bytedance.retrofit2.b.n(a = ["Content-Type: application/json;charset=UTF-8"])
        @t(a = "/ky/app/album/v3/detail/")
        fun fetchAlbumV3Detail(
            @b_2 request: AlbumV3DetailRequest,
            @z(a = "is_preload") isPreload: String
        ): Observable<AlbumV3DetailResponse>

        @com.bytedance.retrofit2.b.n(a = ["Content-Type: application/json;charset=UTF-8"])
        @t(a = "/ky/app/album/v1/aweme/")
        fun fetchAlbumAwemeV1(
            @b_2 request: FetchAlbumAwemeRequestV1,
            @z(a = "is_preload") isPreload: String
        ): Observable<BaseResponse2<AlbumV1AwemeResponse>>

        @com.bytedance.retrofit2.b.n(a = ["Content-Type: application/json;charset=UTF-8"])
        @t(a = "/ky/app/album/v1/detail/")
        fun fetchAlbumDetailV1(
            @b_2 request: FetchAlbumDetailRequest
        ): Observable<BaseResponse2<AlbumV1DetailResponse>>


        /**
         * Takes is_preload as a raw string, so the caller must choose the value, since no wrapper
         * in this object picks it.
         */
        @com.bytedance.retrofit2.b.n(a = ["Content-Type: application/json;charset=UTF-8"])
        @t(a = "/ky/app/album/v2/detail/")
        fun fetchAlbumDetailV2(
            @b_2 request: FetchAlbumDetailRequestV2,
            @z(a = "is_preload") isPreload: String
        ): Observable<BaseResponse2<AlbumV2DetailResponse>>

    }
}
