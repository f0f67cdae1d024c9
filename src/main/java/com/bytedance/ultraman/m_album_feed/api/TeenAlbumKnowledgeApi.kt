/*
 * Exposes album endpoints as RxJava Observables: the inner interface declares the calls, and one
 * client built from ServiceFactory implements it. Each public wrapper first hands its arguments to
 * PatchProxy.proxy, together with the shared changeQuickRedirect field. If the result reports
 * isSupported, that result is cast and returned and the interface is not called. Otherwise the
 * wrapper packs its arguments into a request object and calls the matching interface method.
 */
package com.bytedance.ultraman.m_album_feed.api

import com.bytedance.mivezo.m_album_feed.api.AlbumAwemeId
import com.bytedance.mivezo.m_album_feed.api.AlbumV1AwemeResponse
import com.bytedance.mivezo.m_album_feed.api.AlbumV1DetailResponse
import com.bytedance.retrofit2.b.b_2
import com.bytedance.retrofit2.b.t
import com.bytedance.ultraman.basemodel.BaseResponse
import com.bytedance.ultraman.network.service.ServiceFactory
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import io.reactivex.Observable

object TeenAlbumKnowledgeApi {
    /**
     * Created on first access of the object; every wrapper below shares this single client
     * instance.
     */
    private val api = ServiceFactory.instance.getClient().create(API::class.java)

    /**
     * Each call takes one request object, sends a fixed JSON Content-Type header and returns the
     * response wrapped in BaseResponse.
     */
    interface API {
        @com.bytedance.retrofit2.b.n(a = ["Content-Type: application/json;charset=UTF-8"])
        @t(a = "/ky/app/album/v1/aweme/")
        fun fetchAlbumAwemeV1(@b_2 request: FetchAlbumAwemeRequestV1): Observable<BaseResponse<AlbumV1AwemeResponse>>

        @com.bytedance.retrofit2.b.n(a = ["Content-Type: application/json;charset=UTF-8"])
        @t(a = "/ky/app/album/v1/detail/")
        fun fetchAlbumDetailV1(@b_2 request: FetchAlbumDetailRequest): Observable<BaseResponse<AlbumV1DetailResponse>>

        @com.bytedance.retrofit2.b.n(a = ["Content-Type: application/json;charset=UTF-8"])
        @t(a = "/ky/app/album/v2/detail/")
        fun fetchAlbumDetailV2(@b_2 request: FetchAlbumDetailRequestV2): Observable<BaseResponse<AlbumV2DetailResponse>>

        @com.bytedance.retrofit2.b.n(a = ["Content-Type: application/json;charset=UTF-8"])
        @t(a = "/ky/app/album/v1/record/")
        fun recordAlbumV1(@b_2 request: RecordAlbumRequest): Observable<BaseResponse<Any>>
    }

    /**
     * 发送上报数据.
     */
    fun recordAlbum(albumId: String, sectionId: String): Observable<BaseResponse<Any>> {
        // Arguments go to the proxy in parameter order, along with an integer that is different in
        // each wrapper.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(albumId, sectionId),
            this, changeQuickRedirect, false, 4619
        )
        // The cast checks only that the result is an Observable, not its type arguments, so a
        // mismatched payload fails later where it is read.
        return if (result.isSupported
        ) result.result as Observable<BaseResponse<Any>> else api.recordAlbumV1(RecordAlbumRequest(albumId, sectionId))
    }

    /**
     * Sends the whole id list in one FetchAlbumDetailRequestV2; an empty list is passed through
     * unchanged.
     */
    fun fetchAlbumDetailV22(albumIdList: List<String>): Observable<BaseResponse<AlbumV2DetailResponse>> {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(albumIdList),
            this, changeQuickRedirect, false, 4618
        )
        return if (result.isSupported
        ) result.result as Observable<BaseResponse<AlbumV2DetailResponse>> else api.fetchAlbumDetailV2(
            FetchAlbumDetailRequestV2(albumIdList)
        )
    }

    /**
     * 获取视频列表.
     */
    fun fetchAlbumAwemeV12(awemeIdList: List<AlbumAwemeId>): Observable<BaseResponse<AlbumV1AwemeResponse>> {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(awemeIdList),
            this, changeQuickRedirect, false, 4620
        )
        return if (result.isSupported
        ) result.result as Observable<BaseResponse<AlbumV1AwemeResponse>> else api.fetchAlbumAwemeV1(
            FetchAlbumAwemeRequestV1(
                awemeIdList
            )
        )
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
