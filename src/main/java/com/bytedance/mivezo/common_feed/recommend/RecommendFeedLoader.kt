/*
 * Fetches the recommend video feed for a category on an IO thread, handles the result on the main
 * thread and reports each outcome through VideoTracker. The singleton keeps two flags that set the
 * refresh type sent with every request. A successful response is filtered for teen mode, then
 * deduplicated, then stored in RecommendPreloadCache, and its first video goes to the preload
 * center. The object also listens on the event bus for FeedEvent and reports whether the cache
 * already holds that category.
 */
package com.bytedance.mivezo.common_feed.recommend

import android.annotation.SuppressLint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.bytedance.mivezo.common_feed.api.TeenFeedKnowledgeApi
import com.bytedance.mivezo.common_feed.api.VideoV1FeedResponse
import com.bytedance.mivezo.common_feed.helper.AwemeDedupFilter
import com.bytedance.mivezo.common_feed.helper.FeedLoadIndexUtil
import com.bytedance.mivezo.common_feed.preload.HomepageVideoPreloadCenter
import com.bytedance.mivezo.common_feed.track.VideoTracker
import com.bytedance.mivezo.i_feed.events.FeedEvent
import com.bytedance.mivezo.utils.KevaRepos
import com.ss.android.ugc.aweme.utils.EventBusHelper
import org.greenrobot.eventbus.Subscribe

object RecommendFeedLoader {

    /**
     * Stays true until the first loadRecommendFeed call or until setInitialLoad changes it.
     */
    private var initialLoad = true
    private var firstEnterRefresh = true

    /**
     * Registration happens when the object is first touched, so FeedEvent is only received after
     * something in the app has accessed it.
     */
    init {
        EventBusHelper.register(this)
    }

    /**
     * 获取刷新类型，作为请求参数传给推荐接口。
     *
     * 应用首次进入时返回 4；否则初次加载返回 0，之后返回 1。
     */
    fun getRefreshType(): Int {
        // Example: on a fresh install the first call finds the stored flag true and returns 4. A
        // later call returns 0 while initialLoad is still true, and 1 after it is cleared.
        val refreshType = if (initialLoad) 0 else 1
        return if (consumeFirstEnterRefresh()) 4 else refreshType
    }

    private fun consumeFirstEnterRefresh(): Boolean {
        // Only the first call in a process reads storage. The stored flag defaults to true and is
        // then written false, so 4 is returned in at most one process run once that write
        // persists.
        if (firstEnterRefresh) {
            firstEnterRefresh = false
            val temp = KevaRepos.getKyRepo()
                .getBoolean("first_enter_refresh", true)
            return if (temp) {
                KevaRepos.getKyRepo().storeBoolean("first_enter_refresh", false)
                true
            } else {
                false
            }
        }
        return false
    }

    fun setInitialLoad(value: Boolean) {
        initialLoad = value
    }

    @Subscribe
    fun onRecommendFeedExitEvent(event: FeedEvent) {
        // hasContent means the preload cache already holds this category.
        reportFeedExit(event.isAllChannel(), RecommendPreloadCache.isCategoryLoaded(event.categoryId))
    }

    private fun reportFeedExit(type: Boolean, hasContent: Boolean) {
        val summary: String = when (type) {
            true -> "all_channel"
            else -> "homepage_channel"
        }
        // 0 means content was available and 1 means none.
        val result = if (hasContent) 0 else 1
        VideoTracker.reportPreloadRequest(summary, 0, result, 1)
    }

    @SuppressLint("CheckResult")
    fun loadRecommendFeed(categoryId: String, type: Boolean) {
        // getRefreshType runs while the request is being built, so the first-enter flag is used up
        // even if the request later fails.
        TeenFeedKnowledgeApi.fetchVideoFeed(
            getRefreshType(),
            categoryId,
            FeedLoadIndexUtil.nextLoadIndex(),
            true
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(LoadStartConsumer)
            .subscribe(FeedResponseConsumer(type, categoryId), FeedErrorConsumer(type))
        // This is cleared right after subscribing, not when the response arrives, so a second call
        // made before the response comes back already sends refresh type 1.
        initialLoad = false
    }

    object LoadStartConsumer : Consumer<Disposable> {
        override fun accept(it: Disposable?) {
            // Runs when the subscription starts, with true as the argument. The index passed in
            // the request came from the no-argument call made earlier.
            FeedLoadIndexUtil.nextLoadIndex(true)
        }
    }

    class FeedResponseConsumer(
        private val type: Boolean,
        private val categoryId: String
    ) : Consumer<BaseResponse2<VideoV1FeedResponse>> {
        override fun accept(resp: BaseResponse2<VideoV1FeedResponse>?) {
            // A non-zero status code counts as failure, just like a null response.
            if (resp == null || resp.statusCode != 0) {
                // 请求失败，直接上报 feed 不可用
                RecommendFeedLoader.reportFeedExit(
                    type,
                    false
                )
            } else {
                // Null items are dropped. A null data or items field gives null, which is handled
                // the same as an empty list.
                val result = resp.data?.items?.filterNotNull()?.toMutableList()
                if (result.isNullOrEmpty()) { // 返回数据为空
                    RecommendFeedLoader.reportFeedExit(
                        type,
                        false
                    )
                } else { // 可以正常返回
                    // Teen filtering runs first, so deduplication only sees the videos that passed
                    // it.
                    val teenResultList = AwemeDedupFilter.filterTeenVideos(result) // 青少模式过滤
                    val filteredList = AwemeDedupFilter.filterDuplicates(
                        teenResultList,
                        categoryId
                    ) // 去重

                    // If filtering removes every item, the cache is not updated and the feed is
                    // reported as having no content.
                    if (filteredList.isNotEmpty()) {
                        filteredList.forEach {
                            // The impression id may be null when logPb is missing.
                            it.setRequestId(resp.logPb?.imprId)
                        }
                        // hasMore is true only when the server value is exactly 1.
                        RecommendPreloadCache.putFeed(
                            categoryId,
                            filteredList,
                            resp.data?.hasMore == 1
                        )
                        // Only the first remaining video is handed to the preload center.
                        HomepageVideoPreloadCenter.appendVideos(listOf(filteredList.first()))
                        RecommendFeedLoader.reportFeedExit(
                            type,
                            true
                        )
                    } else {
                        RecommendFeedLoader.reportFeedExit(
                            type,
                            false
                        )
                    }
                }
            }
        }
    }

    class FeedErrorConsumer(private val type: Boolean) : Consumer<Throwable> {
        /**
         * Any error reported by the stream counts as no content.
         */
        override fun accept(err: Throwable?) {
            // 发生 Exception 直接上报 feed 不可用
            RecommendFeedLoader.reportFeedExit(
                type,
                false
            )
        }
    }
}
