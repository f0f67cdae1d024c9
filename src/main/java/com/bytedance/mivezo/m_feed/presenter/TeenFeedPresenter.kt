/*
 * Loads a category's video feed for a fragment in response to animation callbacks: show starts the
 * first load, setMuted appends the next page, and resume cancels any pending request and clears
 * the loading flags. Requests go out through TeenFeedKnowledgeApi on the io scheduler and are
 * handled on the main thread. There the items are filtered, given a request id and pushed into two
 * view models that are obtained lazily from the fragment. Two flags shared by all these paths keep
 * the first load and page loads from overlapping, and one Disposable holds the current request.
 * Most methods and callbacks first pass their arguments to PatchProxy.proxy under a fixed number
 * and return early, with its result where they return one, when that result reports isSupported.
 */
package com.bytedance.mivezo.m_feed.presenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.bytedance.mivezo.common_feed.animation.AnimationCallback
import com.bytedance.mivezo.common_feed.api.TeenFeedKnowledgeApi
import com.bytedance.mivezo.common_feed.api.VideoV1FeedResponse
import com.bytedance.mivezo.common_feed.helper.AwemeDedupFilter
import com.bytedance.mivezo.common_feed.helper.FeedLoadIndexUtil
import com.bytedance.mivezo.common_feed.recommend.RecommendFeedLoader
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedDataViewModel
import com.bytedance.ultraman.common_feed.viewmodel.TeenFeedRefreshActionViewModel
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment

/**
 * The fragment supplies the category_id and stick_item_ids arguments and is the owner that both
 * view models are obtained for; the AnimationCallback caller decides when show, setMuted and
 * resume run.
 */
class TeenFeedPresenter(private val fragment: KyBaseFragment) : AnimationCallback {

    companion object {
        /**
         * Shared by all presenter instances and passed to PatchProxy.proxy by the presenter's own
         * methods; the resolvers and handler objects pass their own redirector fields instead.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * True from the moment setMuted starts a page load until its response or error arrives, or
     * until resume or show clears it; while true, further setMuted calls return at once.
     */
    private var loadingMore: Boolean = false
    /**
     * Set by show before the first request and cleared when that request answers, fails, or resume
     * runs; it turns repeated show calls into no-ops and also blocks setMuted while the first page
     * is loading.
     */
    private var initialLoadStarted: Boolean = false
    /**
     * Holds whichever request show or setMuted started last; only this one can be cancelled.
     */
    private var requestDisposable: Disposable? = null

    /**
     * Kotlin's lazy runs the resolver on first access only and keeps whatever it returned, null
     * included.
     */
    private val refreshViewModelLazy: Lazy<TeenFeedRefreshActionViewModel?> =
        lazy(RefreshViewModelResolver())

    private inner class RefreshViewModelResolver : Function0<TeenFeedRefreshActionViewModel?> {
        private var redirector: ChangeQuickRedirect? = null

        override fun invoke(): TeenFeedRefreshActionViewModel? {
            return computeRefreshViewModel()
        }

        fun computeRefreshViewModel(): TeenFeedRefreshActionViewModel? {
            val patchProxyResult = PatchProxy.proxy(
                emptyArray(),
                this,
                redirector,
                false,
                6997
            )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as TeenFeedRefreshActionViewModel?
            }
            // Returns null when the fragment is not added, so obtain is only ever called for an
            // attached fragment.
            return if (!fragment.isAdded) {
                null
            } else {
                TeenFeedRefreshActionViewModel.obtain(fragment)
            }
        }
    }

    /**
     * Same lazy scheme as the refresh view model, here for the view model whose primaryFeeds,
     * secondaryFeeds and tertiaryFeeds receive the loaded items.
     */
    private val dataViewModelLazy: Lazy<TeenFeedDataViewModel?> = lazy(DataViewModelResolver())

    private inner class DataViewModelResolver : Function0<TeenFeedDataViewModel?> {
        private var redirector: ChangeQuickRedirect? = null

        override fun invoke(): TeenFeedDataViewModel? {
            return computeDataViewModel()
        }

        fun computeDataViewModel(): TeenFeedDataViewModel? {
            val patchProxyResult = PatchProxy.proxy(
                emptyArray(),
                this,
                redirector,
                false,
                6996
            )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as TeenFeedDataViewModel?
            }
            return if (!fragment.isAdded) {
                null
            } else {
                TeenFeedDataViewModel.obtain(fragment)
            }
        }
    }

    /**
     * Every result handler goes through these accessors rather than the lazy fields; since they
     * can return null, the handlers use ?. and then skip that update.
     */
    private fun resolveRefreshViewModel(): TeenFeedRefreshActionViewModel? {
        val patchProxyResult = PatchProxy.proxy(
            emptyArray(),
            this,
            patchRedirect,
            false,
            7001
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as TeenFeedRefreshActionViewModel?
        }
        return refreshViewModelLazy.value
    }

    private fun resolveDataViewModel(): TeenFeedDataViewModel? {
        val patchProxyResult = PatchProxy.proxy(
            emptyArray(),
            this,
            patchRedirect,
            false,
            7003
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as TeenFeedDataViewModel?
        }
        return dataViewModelLazy.value
    }

    override fun resume() {
        if (PatchProxy.proxy(
                emptyArray(),
                this,
                patchRedirect,
                false,
                6998
            ).isSupported
        ) {
            return
        }
        // Disposing stops the request's success and error handlers from running, so they can no
        // longer reset the flags; both flags are therefore cleared here, letting the next show
        // start a fresh first load.
        requestDisposable?.dispose()
        requestDisposable = null
        loadingMore = false
        initialLoadStarted = false
    }

    /**
     * Does nothing: a running request keeps delivering into the view models, since requests are
     * cancelled only in resume and when show starts a new one.
     */
    override fun pause() {
    }

    override fun show() {
        if (PatchProxy.proxy(
                emptyArray(),
                this,
                patchRedirect,
                false,
                7000
            ).isSupported
        ) {
            return
        }
        // A second show while the first load is pending returns here.
        if (initialLoadStarted) {
            return
        }
        initialLoadStarted = true
        var categoryId = fragment.arguments?.getString("category_id") ?: return
        // Drops any pending page load from setMuted; its handlers will not run, so loadingMore is
        // reset by hand.
        requestDisposable?.dispose()
        loadingMore = false
        // The refresh type, the next load index and the stick_item_ids list (split on commas, or
        // empty when the argument is absent) are all read now. RefreshStartConsumer then runs when
        // the request is subscribed.
        requestDisposable = TeenFeedKnowledgeApi.fetchVideoFeed(
            RecommendFeedLoader.getRefreshType(),
            categoryId,
            FeedLoadIndexUtil.nextLoadIndex(),
            false,
            fragment.arguments?.getString("stick_item_ids")?.split(",") ?: listOf()
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(RefreshStartConsumer.instance)
            .subscribe(
                object : Consumer<BaseResponse2<VideoV1FeedResponse>> {
                    private var redirector: ChangeQuickRedirect? = null

                    override fun accept(response: BaseResponse2<VideoV1FeedResponse>?) {
                        if (PatchProxy.proxy(
                                arrayOf(response),
                                this,
                                redirector,
                                false,
                                6994
                            ).isSupported
                        ) {
                            return
                        }
                        // Cleared first so that every outcome below allows the next show and
                        // setMuted.
                        initialLoadStarted = false
                        // A null response also lands here, because null?.statusCode is null and so
                        // differs from 0; refreshType becomes -1.
                        if (response?.statusCode != 0) {
                            resolveRefreshViewModel()?.refreshType?.value = -1
                            return
                        }
                        // A missing data or items value gives null; like an empty list, it skips
                        // the block below and reaches the -1 at the end.
                        var feeds = response.data?.items?.toList()?.toMutableList()
                        if (feeds != null) {
                            if (feeds.isNotEmpty()) {
                                // Items pass through filterTeenVideos and then filterDuplicates
                                // with this category; if nothing remains, the load ends with -1
                                // even though the status was 0.
                                val distinctFeeds = AwemeDedupFilter.filterDuplicates(
                                    AwemeDedupFilter.filterTeenVideos(feeds as MutableList<Aweme?>),
                                    categoryId
                                )
                                if (distinctFeeds.isEmpty()) {
                                    resolveRefreshViewModel()?.refreshType?.value = -1
                                    return
                                }
                                // Each kept item gets the response's imprId, or null when logPb is
                                // absent.
                                for (item in distinctFeeds) {
                                    item.setRequestId(response.logPb?.imprId)
                                }
                                resolveRefreshViewModel()?.showEmpty?.value =
                                    response.data?.hasMore == 1
                                // The first page replaces both primaryFeeds and secondaryFeeds
                                // with the same list; the refresh tip is then hidden and
                                // refreshType set to 0.
                                resolveDataViewModel()?.primaryFeeds?.value = distinctFeeds
                                resolveDataViewModel()?.secondaryFeeds?.value = distinctFeeds
                                resolveRefreshViewModel()?.showRefreshTip?.value = false
                                resolveRefreshViewModel()?.refreshType?.value = 0
                                // Removed only after success, so later first loads send an empty
                                // list, while a failed load leaves it for the next attempt.
                                fragment.arguments?.remove("stick_item_ids")
                                return
                            }
                        }
                        // Reached when the item list is null or empty.
                        resolveRefreshViewModel()?.refreshType?.value = -1
                    }
                },
                object : Consumer<Throwable> {
                    private var redirector: ChangeQuickRedirect? = null

                    override fun accept(e: Throwable?) {
                        if (PatchProxy.proxy(
                                arrayOf(e),
                                this,
                                redirector,
                                false,
                                6995
                            ).isSupported
                        ) {
                            return
                        }
                        // A thrown error sets refreshType to -2, separate from the -1 used for a
                        // non-zero status or an empty result.
                        initialLoadStarted = false
                        resolveRefreshViewModel()?.refreshType?.value = -2
                    }
                }
            )
        // Runs right after subscribing, whatever the request's outcome; it is skipped when show
        // returned early.
        RecommendFeedLoader.setInitialLoad(false)
    }

    override fun hide() {
    }

    // Loads the next page of the feed; when `muted` is set, failures do not raise the network error prompt.
    override fun setMuted(muted: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (muted) 1 else 0).toByte()),
                this,
                patchRedirect,
                false,
                6999
            ).isSupported
        ) {
            return
        }
        // Refuses while either load is pending, so at most one request runs at a time and no page
        // is appended before the first page arrives.
        if (loadingMore || initialLoadStarted) {
            return
        }
        loadingMore = true
        var categoryId = fragment.arguments?.getString("category_id") ?: return
        // Unlike show, the first argument is the constant 2 and no stick item ids are sent; the
        // old Disposable is replaced without disposing, because the guard above means no tracked
        // request is pending. LoadingStartConsumer runs at subscription.
        requestDisposable =
            TeenFeedKnowledgeApi.fetchVideoFeed(
                2,
                categoryId,
                FeedLoadIndexUtil.nextLoadIndex(),
                false
            )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(LoadingStartConsumer.instance)
                .subscribe(
                    object : Consumer<BaseResponse2<VideoV1FeedResponse>> {
                        private var redirector: ChangeQuickRedirect? = null
                        override fun accept(response: BaseResponse2<VideoV1FeedResponse>?) {
                            if (PatchProxy.proxy(
                                    arrayOf(response),
                                    this,
                                    redirector,
                                    false,
                                    6991
                                ).isSupported
                            ) {
                                return
                            }
                            // The three failure returns below all set refreshCount to -1 and,
                            // unless muted, showNetworkError to true; muted has no effect on the
                            // thrown-error path, which sets -2.
                            loadingMore = false
                            if (response?.statusCode != 0) {
                                resolveRefreshViewModel()?.refreshCount?.value = -1
                                if (!muted) {
                                    resolveRefreshViewModel()?.showNetworkError?.value = true
                                }
                                return
                            }
                            val feeds: MutableList<Aweme?>? =
                                response.data?.items?.toList()?.toMutableList()
                            // A missing or empty item list ends here before any filtering.
                            val filteredFeeds = if (feeds == null || feeds.size == 0) {
                                resolveRefreshViewModel()?.refreshCount?.value = -1
                                if (!muted) {
                                    resolveRefreshViewModel()?.showNetworkError?.value = true
                                }
                                return
                            } else {
                                // Same two filters as the first load, in the same order and with
                                // the same category.
                                AwemeDedupFilter.filterDuplicates(
                                    AwemeDedupFilter.filterTeenVideos(feeds),
                                    categoryId
                                )
                            }
                            if (filteredFeeds.isEmpty()) {
                                resolveRefreshViewModel()?.refreshCount?.value = -1
                                if (!muted) {
                                    resolveRefreshViewModel()?.showNetworkError?.value = true
                                }
                                return
                            }
                            // Each kept item gets the response's imprId, or null when logPb is
                            // absent.
                            for (item in filteredFeeds) {
                                item.setRequestId(response.logPb?.imprId)
                            }
                            resolveRefreshViewModel()?.showEmpty?.value = response.data?.hasMore == 1
                            // Appends rather than replaces: the current primaryFeeds (nothing if
                            // null) are copied, then the new page follows. For example, 10 items
                            // already shown plus 6 kept from this page give 16 in primaryFeeds,
                            // while tertiaryFeeds gets only those 6.
                            val deduplicated = mutableListOf<Aweme>()
                            deduplicated.addAll(
                                resolveDataViewModel()?.primaryFeeds?.value ?: emptyList()
                            )
                            deduplicated.addAll(filteredFeeds)
                            resolveDataViewModel()?.primaryFeeds?.value = deduplicated
                            resolveDataViewModel()?.tertiaryFeeds?.value = filteredFeeds
                            resolveRefreshViewModel()?.showRefreshTip?.value = false
                            resolveRefreshViewModel()?.refreshCount?.value = 0
                        }
                    },
                    object : Consumer<Throwable> {
                        private var redirector: ChangeQuickRedirect? = null
                        override fun accept(e: Throwable?) {
                            if (PatchProxy.proxy(
                                    arrayOf(e),
                                    this,
                                    redirector,
                                    false,
                                    6992
                                ).isSupported
                            ) {
                                return
                            }
                            // Clearing the flag lets the next setMuted try again.
                            loadingMore = false
                            resolveRefreshViewModel()?.refreshCount?.value = -2
                        }
                    }
                )
    }

    override fun cancel() {
    }

    /**
     * Handed to doOnSubscribe in show; the private constructor leaves instance as the only object.
     * Its call to nextLoadIndex(true) runs at subscription, after show has already read
     * nextLoadIndex() for the request arguments.
     */
    class RefreshStartConsumer private constructor() : Consumer<Disposable> {

        override fun accept(disposable: Disposable?) {
            // Uses the redirect from this class's companion, not the presenter's.
            val patchRedirect = patchRedirect
            if (PatchProxy.proxy(
                    arrayOf(*arrayOf<Any?>(disposable)),
                    this,
                    patchRedirect,
                    false,
                    6993
                ).isSupported
            ) {
                return
            }
            FeedLoadIndexUtil.nextLoadIndex(true)
        }

        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null

            @JvmField
            val instance = RefreshStartConsumer()
        }
    }

    /**
     * Counterpart used by setMuted's page loads; it makes the same nextLoadIndex(true) call at
     * subscription but passes its own number to PatchProxy.
     */
    class LoadingStartConsumer private constructor() : Consumer<Disposable> {

        override fun accept(disposable: Disposable?) {
            val patchRedirect = patchRedirect
            if (PatchProxy.proxy(
                    arrayOf(*arrayOf<Any?>(disposable)),
                    this,
                    patchRedirect,
                    false,
                    6990
                ).isSupported
            ) {
                return
            }
            FeedLoadIndexUtil.nextLoadIndex(true)
        }

        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null

            @JvmField
            val instance = LoadingStartConsumer()
        }
    }
}
