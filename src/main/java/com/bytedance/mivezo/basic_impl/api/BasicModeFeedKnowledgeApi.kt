/*
 * Provides the basic-mode video feed call through a service proxy built from the shared Retrofit
 * provider. A caller passes the page cursor, the object wraps it in a request whose fields Gson
 * serializes under their SerializedName keys, and returns an Observable of the wrapped feed
 * response.
 */
package com.bytedance.mivezo.basic_impl.api

import io.reactivex.Observable
import com.bytedance.retrofit2.b.b_2
import com.bytedance.retrofit2.b.t
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.bytedance.mivezo.network.client.RetrofitProvider
import com.google.gson.annotations.SerializedName

object BasicModeFeedKnowledgeApi {

    /**
     * Built once, on first access to the object, and shared by every later call.
     */
    private val api = RetrofitProvider.getRetrofit().a(API::class.java)

    /**
     * The caller passes the cursor returned by the previous response, as FeedPresenter does.
     */
    fun fetchVideoFeed(cursor: Int): Observable<BaseResponse2<VideoV1FeedResponse>> {
        return api.fetchVideoFeedV1(FetchVideoFeedRequest(cursor))
    }

    interface API {

        @com.bytedance.retrofit2.b.n(a = ["Content-Type: application/json;charset=UTF-8"])
        @t(a = "/ky/app/basic/v1/video_feed/")
        fun fetchVideoFeedV1(@b_2 request: FetchVideoFeedRequest): Observable<BaseResponse2<VideoV1FeedResponse>>

        @com.bytedance.retrofit2.b.n(a = ["Content-Type: application/json;charset=UTF-8"])
        @t(a = "/ky/app/video/v1/stats/")
        fun reportVideoStatsV1(@b_2 request: ReportVideoStatsV1): Observable<BaseResponse2<Any?>>
    }

    data class FetchVideoFeedRequest(
        @SerializedName("cursor")
        private var cursor: Int = 0
    )

    /**
     * The field aid is serialized as item_id, so its JSON key differs from its Kotlin name.
     */
    data class ReportVideoStatsV1(
        @SerializedName("item_id")
        private var aid: String = "",
        @SerializedName("album_id")
        private var albumId: String = "",
        @SerializedName("tab_type")
        private var tabType: Int = 0,
        @SerializedName("request_id")
        private var requestId: String = ""
    )
}
