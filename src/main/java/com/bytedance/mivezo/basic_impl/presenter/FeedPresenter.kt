/*
 * Fetches feed pages for a fragment and publishes them through the fragment's view model. refresh
 * replaces the list and signals through currentIndex. loadMore appends and signals through
 * scrollPosition. Both share one Disposable slot and the pageIndex cursor, which each successful
 * page updates. The loading and refreshing flags stop a second request of the same kind from
 * starting. Results arrive on the main thread, where -1 means no usable data and -2 means the
 * request failed.
 */
package com.bytedance.mivezo.basic_impl.presenter

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.bytedance.mivezo.basic_impl.R
import com.bytedance.mivezo.basic_impl.api.BasicModeFeedKnowledgeApi
import com.bytedance.mivezo.basic_impl.api.VideoV1FeedResponse
import com.bytedance.mivezo.basic_impl.feed.model.TeenVideoFilter
import com.bytedance.mivezo.basic_impl.quick.viewmodel.BasicModeBaseFeedFragmentVM
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.utils.ToastHelper
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class FeedPresenter(val fragment: KyBaseFragment) : FeedView {

    /**
     * Obtained on first use, so the fragment must be able to supply its view model by then.
     */
    private val viewModel: BasicModeBaseFeedFragmentVM by lazy { BasicModeBaseFeedFragmentVM.obtain(fragment) }

    private var requestCall: Disposable? = null
    private var pageIndex = 0
    private var loading = false
    private var refreshing = false
    private var initialLoad = true
    private var ready = true

    companion object {}

    override fun dispose() {
        requestCall?.dispose()
    }

    override fun refresh(candidates: MutableList<String>?) {
        // Only a pending refresh blocks this call. A pending loadMore is disposed below instead.
        if (loading) return

        // Disposing drops any pending page's callbacks. Clearing refreshing lets a later loadMore
        // start.
        requestCall?.dispose()
        refreshing = false
        loading = true

        // Sends the stored cursor, not 0, so a refresh continues from the last page received.
        requestCall =
            BasicModeFeedKnowledgeApi
                .fetchVideoFeed(pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseResponse2<VideoV1FeedResponse>> {
                    loading = false
                    // Advances the daily counter for every response that arrives, even one with a
                    // non-zero status.
                    DayIndexTracker.advanceLoadIndex(true)

                    // A null response also takes this branch, because null != 0.
                    if (it?.statusCode != 0) {
                        viewModel.currentIndex.value = -1
                        return@Consumer
                    }

                    // Drops null items. result is null when data or items is missing.
                    val result = it.data?.items?.filterNotNull()?.toMutableList()
                    if (result.isNullOrEmpty()) {
                        // Publishes an empty list in place of null, so observers never receive a
                        // stale list.
                        viewModel.feedList.value = result ?: ArrayList()
                        viewModel.currentIndex.value = -1
                        return@Consumer
                    }

                    val filteredResult = TeenVideoFilter.filterTeenVideos(result)
                    // 设置 requestId
                    filteredResult.forEach { model: Aweme ->
                        model.requestId = it.logPb?.imprId
                    }

                    // Uses the filtered list from here on. When nothing survives the filter, the
                    // list already published is left unchanged.
                    if (filteredResult.isEmpty()) {
                        viewModel.currentIndex.value = -1
                        return@Consumer
                    }

                    // Falls back to cursor 0 when the response carries none.
                    pageIndex = it.data?.cursor ?: 0
                    viewModel.refreshing.value = true
                    viewModel.feedList.value = filteredResult
                    viewModel.currentIndex.value = 0

                }, Consumer<Throwable> {
                    loading = false
                    viewModel.currentIndex.value = -2
                })

        // Runs right after subscribing, before any response arrives.
        initialLoad = false
    }

    override fun loadMore(silent: Boolean) {
        requestFeed(isRefresh = false, silent = silent)
    }

    private fun requestFeed(isRefresh: Boolean, silent: Boolean) {
        // Either kind of pending request blocks loading more.
        if (refreshing || loading) return

        refreshing = true

        requestCall = BasicModeFeedKnowledgeApi.fetchVideoFeed(pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseResponse2<VideoV1FeedResponse>> {
                    refreshing = false
                    DayIndexTracker.advanceLoadIndex(true)

                    if (it?.statusCode != 0) {
                        viewModel.scrollPosition.value = -1

                        // A silent load shows no toast but still signals -1.
                        if (!silent) {
                            ToastHelper.showToast(R.string.basic_data_loading_failed)
                        }
                        return@Consumer

                    }

                    val result = it.data?.items?.filterNotNull()?.toMutableList()
                    if (result == null || result.isEmpty()) {
                        viewModel.scrollPosition.value = -1
                        if (!silent) {
                            ToastHelper.showToast(R.string.basic_data_loading_failed)
                        }
                        return@Consumer
                    }

                    val filteredResult = TeenVideoFilter.filterTeenVideos(result)

                    // 设置 requestId
                    filteredResult.forEach { model: Aweme ->
                        model.requestId = it.logPb?.imprId
                    }

                    // No toast here, even when the load is not silent.
                    if (filteredResult.isEmpty()) {
                        viewModel.scrollPosition.value = -1
                        return@Consumer
                    }

                    // Appends to the current list. Example: 10 shown items plus 5 filtered ones
                    // publishes 15.
                    val targetList = mutableListOf<Aweme>()
                    targetList.addAll(viewModel.feedList.value ?: mutableListOf())
                    targetList.addAll(filteredResult)

                    pageIndex = it.data?.cursor ?: 0
                    viewModel.refreshing.value = true
                    viewModel.feedList.value = targetList
                    // 0 signals a successful append, and -2 below signals an error.
                    viewModel.scrollPosition.value = 0
                }, Consumer<Throwable> {
                    refreshing = false
                    viewModel.scrollPosition.value = -2
                })

    }
}
