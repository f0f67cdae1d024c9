/*
 * Drives an album feed's refresh through the AnimationCallback hooks. show requests details for
 * the comma-separated album id held by the feed data view model, merges them into AlbumDetailCache
 * and reports an outcome code through the refresh view model's refreshType. cancel hands the
 * pending aweme ids to a second request, whose results go to the cache and to the feed data view
 * model. The loading flag and the stored disposables are shared across these calls, and resume
 * disposes every in-flight request and clears the flag so show can start again.
 */
package com.bytedance.mivezo.m_album_feed.refresh

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.bytedance.mivezo.common_feed.api.AlbumAwemeId
import com.bytedance.mivezo.common_feed.api.TeenAlbumKnowledgeApi
import com.bytedance.mivezo.common_feed.animation.AnimationCallback
import com.bytedance.ultraman.common_feed.viewmodel.TeenFeedRefreshActionViewModel
import com.bytedance.mivezo.m_album_feed.cache.AlbumDetailCache
import com.bytedance.mivezo.m_album_feed.viewmodel.TeenAlbumFeedDataViewModel
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment

class AlbumFeedRefreshPresenter(private val fragment: KyBaseFragment) : AnimationCallback {

    /**
     * True from the start of a detail request until it succeeds, fails or resume resets it; show
     * ignores calls while it is set, so at most one detail request runs.
     */
    private var loading = false

    /**
     * lazy keeps its first result, so if the fragment is not yet added on first access this stays
     * null for the presenter's lifetime and every refresh update is skipped.
     */
    private val refreshViewModelLazy: Lazy<TeenFeedRefreshActionViewModel?> = lazy {
        if (!fragment.isAdded) {
            null
        } else TeenFeedRefreshActionViewModel.obtain(fragment)
    }

    private val feedDataViewModelLazy: Lazy<TeenAlbumFeedDataViewModel?> = lazy {
        if (!fragment.isAdded) null else TeenAlbumFeedDataViewModel.obtain(fragment)
    }

    /**
     * Holds only the latest detail request; resume disposes it.
     */
    private var requestDisposable: Disposable? = null

    /**
     * Aweme requests started by loadAwemes, kept so resume can dispose them all.
     */
    private val disposables = mutableListOf<Disposable?>()


    override fun setMuted(mute: Boolean) {
    }

    override fun show() {
        if (loading) return
        val albumId = provideFeedDataViewModel()?.albumId ?: return
        // For example "12,34" gives ["12","34"], which is sent as the request's album list while
        // the full string stays the cache key.
        val albumArray = albumId.split(",")
        if (albumArray.isEmpty()) return
        loading = true
        requestDisposable = TeenAlbumKnowledgeApi.fetchAlbumV3Detail2(albumArray)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                    loading = false
                    // A null response also lands here because null is not 0; failed status,
                    // missing data and empty details all set -1.
                    if (it?.statusCode != 0) {
                        provideRefreshViewModel()?.refreshType?.value = -1
                        return@subscribe
                    }
                    val albumDetails = it?.data ?: run {
                        provideRefreshViewModel()?.refreshType?.value = -1
                        return@subscribe
                    }
                    if (albumDetails.details.isEmpty()) {
                        provideRefreshViewModel()?.refreshType?.value = -1
                        return@subscribe
                    }
                    // Merge first, because the checks below read the cache rather than the
                    // response.
                    AlbumDetailCache.updateAlbums(albumId, albumArray, albumDetails.details)

                    provideRefreshViewModel()?.showEmpty?.value = false
                    provideRefreshViewModel()?.showRefreshTip?.value = false
                    // Outcome codes: -1 when the cache holds none of these albums, -3 when some
                    // are cached but none is published, 0 when at least one is published; the
                    // error path sets -2.
                    if (!AlbumDetailCache.containsAnyAlbum(albumId)) {
                        provideRefreshViewModel()?.refreshType?.value = -1
                    } else {
                        AlbumDetailCache.postFinishedAlbums(albumId)
                        if (!AlbumDetailCache.hasPublishedAlbum(albumId)) {
                            provideRefreshViewModel()?.refreshType?.value = -3
                        } else {
                            provideRefreshViewModel()?.refreshType?.value = 0
                        }
                    }
            },{
                // Clear loading on failure too, or show would stay blocked until resume.
                loading = false
                provideRefreshViewModel()?.refreshType?.value = -2
            })
    }

    override fun cancel() {
        // Copy the ids into a new list before awemeIds is cleared below, so the request keeps
        // them.
        val apiParam = arrayListOf<AlbumAwemeId>()
        val cacheAwemeIds = provideFeedDataViewModel()?.awemeIds ?: emptyList()
        apiParam.addAll(cacheAwemeIds)
        provideFeedDataViewModel()?.awemeIds?.clear()
        val albumId = provideFeedDataViewModel()?.albumId ?: ""
        loadAwemes(albumId = albumId, data = apiParam)
    }

    override fun hide() {
    }

    override fun pause() {

    }

    override fun resume() {
        requestDisposable?.dispose()
        requestDisposable = null
        // Reset here because the disposed request's callback will not run to clear it.
        loading = false
        disposables.forEach {
            it?.dispose()
        }
        disposables.clear()
    }

    /**
     * Marks every requested aweme id as seen before fetching; success posts the returned awemes
     * and unmarks only their ids, while failure unmarks all requested ids.
     */
    private fun loadAwemes(albumId: String, data: List<AlbumAwemeId>) {
        //添加到seenIds里面
        data.forEach {
            provideFeedDataViewModel()?.seenIds?.addAll(it.awemeIds)
        }
        val disposable = TeenAlbumKnowledgeApi.fetchAlbumAweme(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { model ->
                    if (model?.statusCode != 0) return@subscribe
                    val detail = model?.data ?: return@subscribe
                    val awemes = detail?.awemes ?: return@subscribe
                    if (awemes.isEmpty()) {
                        return@subscribe
                    }
                    for (awem in awemes) {
                        // Stamp each aweme with the response's impression id as its requestId.
                        awem?.aweme?.requestId = model.logPb?.imprId
                    }
                    AlbumDetailCache.updateSectionsFromAwemes(albumId, awemes)
                    // 已展示到首页的Aweme的ID
                    val awemeds = awemes.map { it?.awemeId }
                    //更新展示按钮状态
                    provideRefreshViewModel()?.showRetry?.value = true
                    provideFeedDataViewModel()?.awemeInfoLive?.value = awemes
                    //从已看的列表中移除
                    provideFeedDataViewModel()?.seenIds?.removeAll(awemeds.filterNotNull())
                },
                {
                    data.forEach {
                        provideFeedDataViewModel()?.seenIds?.removeAll(it.awemeIds)
                    }
                }
            )
        // Tracked so resume can dispose it.
        disposables.add(disposable)
    }

    private fun provideRefreshViewModel(): TeenFeedRefreshActionViewModel? {
        return refreshViewModelLazy.value
    }

    private fun provideFeedDataViewModel(): TeenAlbumFeedDataViewModel? {
        return feedDataViewModelLazy.value
    }
}
