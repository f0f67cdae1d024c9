/*
 * Fetches a fixed set of album videos when show() is called and publishes them into view models
 * scoped to the fragment. show() uses the loading flag to ignore overlapping requests. It runs the
 * request on an IO thread and handles the result on the main thread, where it writes a refresh
 * status code and, on success, puts the same list into both feeds. resume() disposes any pending
 * request and clears the flag so that the next show() can fetch again.
 */
package com.ss.android.ugc.aweme.teen.detailfeed.presenter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.bytedance.mivezo.common_feed.animation.AnimationCallback
import com.bytedance.mivezo.common_feed.api.TeenAlbumKnowledgeApi
import com.bytedance.mivezo.common_feed.helper.FeedLoadIndexUtil
import com.bytedance.mivezo.common_feed.recommend.RecommendFeedLoader
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedDataViewModel
import com.bytedance.ultraman.common_feed.viewmodel.TeenFeedRefreshActionViewModel
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.utils.UserUtils
import com.ss.android.ugc.aweme.teen.detailfeed.ui.fragment.DetailFeedParams

class AlbumFeedPresenter(private val fragment: KyBaseFragment) : AnimationCallback {

    /**
     * Evaluated once on first use. For a Fragment that is not yet added it yields null, and lazy
     * keeps that null, so every later write through ?. is skipped.
     */
    private val refreshActionViewModel by lazy(LazyThreadSafetyMode.NONE) {
        if (fragment is Fragment) {
            if (fragment.isAdded) {
                ViewModelProvider(fragment).get(TeenFeedRefreshActionViewModel::class.java)
            } else {
                null
            }
        } else {
            ViewModelProvider(fragment).get(TeenFeedRefreshActionViewModel::class.java)
        }
    }

    /**
     * Follows the same lazy rule as refreshActionViewModel. A null here means feeds are never
     * published, even when the response succeeds.
     */
    private val dataViewModel by lazy(LazyThreadSafetyMode.NONE) {
        if (fragment is Fragment) {
            if (fragment.isAdded) {
                ViewModelProvider(fragment).get(TeenFeedDataViewModel::class.java)
            } else {
                null
            }
        } else {
            ViewModelProvider(fragment).get(TeenFeedDataViewModel::class.java)
        }
    }

    /**
     * Parsed once at construction. Without arguments, show() sets loading but makes no request,
     * and loading stays true until resume() clears it.
     */
    private val args: DetailFeedParams? = fragment.arguments?.let {
        UserUtils.parseParams(
            it,
            DetailFeedParams::class.java
        )
    }

    /**
     * Set before the request and cleared in either callback or in resume(), so show() calls made
     * during a fetch return at once.
     */
    private var loading = false

    private var disposable: Disposable? = null

    @SuppressLint("CheckResult")
    override fun show() {
        if (loading) {
            return
        }
        loading = true
        args?.getAlbumAwemeIds()?.let {

            // LoadingStateConsumer runs at subscription time and advances the feed load index
            // before the network call is made.
            disposable = TeenAlbumKnowledgeApi.fetchAlbumAweme(it).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(LoadingStateConsumer)
                .subscribe({ r ->
                    loading = false
                    // refresh type: -2 failed, -1 nothing to show, 0 loaded
                    if (r?.statusCode != 0) {
                        // A null response makes statusCode null, which is not 0, so it is also
                        // reported as -2.
                        refreshActionViewModel?.refreshType?.value = -2
                        return@subscribe
                    }
                    // Drops null entries and entries whose aweme is null. For example, three
                    // entries with one null aweme give a list of two.
                    val aweme = r.data?.awemes?.filterNotNull()?.map { e -> e.aweme }?.filterNotNull()?.toMutableList()
                    if (aweme.isNullOrEmpty()) {
                        refreshActionViewModel?.refreshType?.value = -1
                        return@subscribe
                    }
                    // Every item gets the response's imprId as its requestId, or null when logPb
                    // is missing.
                    aweme.forEach { aw ->
                        aw.requestId = r.logPb?.imprId
                    }
                    refreshActionViewModel?.showEmpty?.value = false
                    // Both feeds receive the same list instance.
                    dataViewModel?.primaryFeeds?.value = aweme
                    dataViewModel?.secondaryFeeds?.value = aweme

                    refreshActionViewModel?.showRefreshTip?.value = false
                    refreshActionViewModel?.refreshType?.value = 0
                }, {
                    loading = false
                    refreshActionViewModel?.refreshType?.value = -2
                })

            // Runs right after subscribing, before any result arrives, whatever the outcome.
            RecommendFeedLoader.setInitialLoad(false)
        }
    }

    override fun hide() {
    }

    override fun pause() {
    }

    override fun resume() {
        // Disposing stops a pending fetch from writing into the view models later.
        disposable?.dispose()
        disposable = null
        loading = false
    }

    override fun cancel() {
    }

    override fun setMuted(muted: Boolean) {
    }

    /**
     * A single stateless object shared by every subscription.
     */
    private object LoadingStateConsumer : Consumer<Disposable> {
        override fun accept(t: Disposable) {
            FeedLoadIndexUtil.nextLoadIndex(true)
        }

    }

}
