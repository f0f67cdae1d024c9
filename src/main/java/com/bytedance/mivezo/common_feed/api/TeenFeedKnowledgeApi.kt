/*
 * Builds JSON request bodies for a video feed fetch and a video stats report and sends them
 * through a Retrofit service interface, returning RxJava Observables of BaseResponse2. Callers use
 * the two object functions, which pack their arguments into FetchVideoFeedRequest or
 * ReportVideoStatsV1 and hand them to the interface. Every function and override here first calls
 * PatchProxy.proxy with its arguments and its own integer. When that result reports isSupported,
 * it is cast and returned in place of the body below. The two request classes compare, hash and
 * print by all their serialized fields.
 */
package com.bytedance.mivezo.common_feed.api

import io.reactivex.Observable

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.retrofit2.b.t
import com.bytedance.retrofit2.b.z
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.bytedance.mivezo.network.client.RetrofitProvider
import com.google.gson.annotations.SerializedName

object TeenFeedKnowledgeApi {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * The service is created from the shared Retrofit instance when this object is first
     * initialized, and every call after that reuses it.
     */
    private val api = RetrofitProvider.getRetrofit().create(API::class.java)

    /**
     * Both endpoints send their request object as the body, with a UTF-8 JSON content type header;
     * the feed endpoint also passes isPreload under the name is_preload.
     */
    interface API {
        @com.bytedance.retrofit2.b.n(a = ["Content-Type: application/json;charset=UTF-8"])
        @t(a = "/ky/app/video/v1/feed/")
        fun fetchVideoFeedV1(@com.bytedance.retrofit2.b.b_2 fetchVideoFeedRequest: FetchVideoFeedRequest, @z(a = "is_preload") isPreload: String?): Observable<BaseResponse2<VideoV1FeedResponse>>

        @com.bytedance.retrofit2.b.n(a = ["Content-Type: application/json;charset=UTF-8"])
        @t(a = "/ky/app/video/v1/stats/")
        fun reportVideoStatsV1(@com.bytedance.retrofit2.b.b_2 reportVideoStatsV1: ReportVideoStatsV1): Observable<BaseResponse2<Any>>
    }

    fun fetchVideoFeed(pullType: Int, categoryId: String, loadIndex: Int, preload: Boolean, stick_aweme_ids: List<String> = emptyList()): Observable<BaseResponse2<VideoV1FeedResponse>> {
        // The Boolean goes to the hook as a Byte, 1 for true and 0 for false, with the other
        // arguments in their declared order.
        val proxy = PatchProxy.proxy(arrayOf<Any>(pullType, categoryId, loadIndex, (if (preload) 1 else 0).toByte(), stick_aweme_ids), this, changeQuickRedirect, false, 2600)
        // preload is sent twice: as a Boolean inside the body and as is_preload, where true
        // becomes "2" and false becomes "3". For example, fetchVideoFeed(0, "c", 1, true) sends
        // is_preload "2" and a body with preload true.
        return if (proxy.isSupported) proxy.result as Observable<BaseResponse2<VideoV1FeedResponse>> else api.fetchVideoFeedV1(FetchVideoFeedRequest(pullType, categoryId, loadIndex, preload, stick_aweme_ids), if (preload) "2" else "3")
    }

    class ReportVideoStatsV1(
            @SerializedName("item_id") private var aid: String = "",
            @SerializedName("album_id") private var albumId: String = "",
            @SerializedName("tab_type") private var tabType: Int = 0,
            @SerializedName("request_id") private var requestId: String = "",
            @SerializedName("section_id") private var sectionId: String = "",
            @SerializedName("player_type") private var playerType: Int = 0) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * The hook is consulted before the identity check, so a supported result overrides even
         * the this === other case.
         */
        override fun equals(other: Any?): Boolean {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(
                    other), this, changeQuickRedirect, false, 2592)
            if (proxy.isSupported) {
                return proxy.result as Boolean
            } else if (this === other) {
                return true
            } else {
                if (other is ReportVideoStatsV1) {
                    // Two reports are equal only when all six fields match; strings compare by
                    // content.
                    if (this.aid == other.aid && this.albumId == other.albumId && this.tabType == other.tabType && this.requestId == other.requestId && this.sectionId == other.sectionId && this.playerType == other.playerType) {
                        return true
                    }
                }
                return false
            }
        }

        /**
         * Folds the six fields in declaration order as h = 31 * h + field.hashCode(), so equal
         * reports always hash alike.
         */
        override fun hashCode(): Int {
            val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2591)
            return if (proxy.isSupported) {
                proxy.result as Int
            } else {
                (31 * (31 * (31 * (31 * (31 * aid.hashCode() + albumId.hashCode()) + tabType.hashCode()) + requestId.hashCode()) + sectionId.hashCode()) + playerType.hashCode())
            }
        }

        override fun toString(): String {
            val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2595)
            return if (proxy.isSupported) {
                proxy.result as String
            } else {
                "ReportVideoStatsV1(aid=" + this.aid + ", albumId=" + this.albumId + ", tabType=" + this.tabType + ", requestId=" + this.requestId + ", sectionId=" + this.sectionId + ", playerType=" + this.playerType + ")"
            }
        }
    }

    /**
     * requestId is the only nullable argument. A null is replaced by an empty string before the
     * body is built, so Gson still writes a request_id key.
     */
    fun reportVideoStats(aid: String, albumId: String, tabType: Int, requestId: String?, sectionId: String, playerType: Int): Observable<BaseResponse2<Any>> {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(aid, albumId, tabType, requestId, sectionId, playerType), this, changeQuickRedirect, false, 2599)
        return if (proxy.isSupported) {
            proxy.result as Observable<BaseResponse2<Any>>
        } else {
            api.reportVideoStatsV1(ReportVideoStatsV1(aid, albumId, tabType, requestId ?: "", sectionId, playerType))
        }
    }

    /**
     * Serves as the feed request body and follows the same pattern as ReportVideoStatsV1, with
     * five fields.
     */
    class FetchVideoFeedRequest(
            @SerializedName("pull_type") private var pullType: Int = 0,
            @SerializedName("category_id") private var categoryId: String = "",
            @SerializedName("load_index") private var loadIndex: Int = 0,
            @SerializedName("preload") private var preload: Boolean = false,
            @SerializedName("stick_aweme_ids") private var stick_aweme_ids: List<String> = emptyList()) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun equals(other: Any?): Boolean {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(
                    other), this, changeQuickRedirect, false, 2585)
            if (proxy.isSupported) {
                return proxy.result as Boolean
            } else if (this === other) {
                return true
            } else {
                if (other is FetchVideoFeedRequest) {
                    // stick_aweme_ids uses list equality, so both the element order and the
                    // contents must match.
                    if (this.pullType == other.pullType && this.categoryId == other.categoryId && this.loadIndex == other.loadIndex && this.preload == other.preload && this.stick_aweme_ids == other.stick_aweme_ids) {
                        return true
                    }
                }
                return false
            }
        }

        /**
         * Uses the same 31-based fold over five fields. preload adds 1 for true and 0 for false,
         * and the list hash depends on element order.
         */
        override fun hashCode(): Int {
            val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2584)
            return if (proxy.isSupported) {
                proxy.result as Int
            } else {
                (31 * (31 * (31 * (31 * pullType.hashCode() + categoryId.hashCode()) + loadIndex.hashCode()) + (if (preload) 1 else 0)) + stick_aweme_ids.hashCode())
            }
        }

        override fun toString(): String {
            val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2588)
            return if (proxy.isSupported) {
                proxy.result as String
            } else {
                "FetchVideoFeedRequest(pullType=" + this.pullType + ", categoryId=" + this.categoryId + ", loadIndex=" + this.loadIndex + ", preload=" + this.preload + ", stick_aweme_ids=" + this.stick_aweme_ids + ")"
            }
        }
    }
}
