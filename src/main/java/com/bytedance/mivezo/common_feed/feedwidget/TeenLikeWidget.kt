/*
 * Shows and toggles the like state and like count of one feed item. LikeWidgetView inflates the
 * button, draws the item's state from AlbumFeedCache and the item data, and on a tap or a
 * digg_aweme event changes the count and Lottie views at once before it sends likeAction; a failed
 * request rolls the change back through cancelLike or doLike. getOffset/putOffset hold the state
 * shown locally and are written before a request, while getPosition/putPosition are written after
 * a successful answer or a rollback. The outer widget owns the views, likeCount and the pending
 * flags, and the inner view reads and writes them all. Each method first asks PatchProxy with
 * changeQuickRedirect whether to return a supplied result instead of running its body.
 */
package com.bytedance.mivezo.common_feed.feedwidget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.common_feed.actionapi.TeenAwemeKnowledgeActionApi
import com.bytedance.mivezo.common_feed.feedwidget.params.FeedItemData
import com.bytedance.mivezo.common_feed.feedwidget.view.FeedWidgetView
import com.bytedance.mivezo.common_feed.track.TrackReporter
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.ultraman.i_album_feed.cache.AlbumFeedCache
import com.bytedance.mivezo.i_album_feed.model.CollectEvent
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.mivezo.utils.ClickThrottleUtils
import com.bytedance.ultraman.utils.isLaunched
import com.bytedance.ultraman.utils.setVisible
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter
import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent
import com.ss.android.ugc.aweme.i18n.I18nUiKit
import com.ss.android.ugc.aweme.utils.EventBusHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 点赞 widget
 */
class TeenLikeWidget : AbsFeedWidget() {

    /**
     * Static helpers make a static PatchProxy call and, unless it handles the call, forward to the
     * widget's instance methods; the inner view uses them for every count and state update.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Returns the proxy's string when the proxy handles the call, otherwise the widget's own
         * formatLikeCount result.
         */
        @JvmStatic
        private fun formatLikeCountStatic(widget: TeenLikeWidget, count: Long): String {
            val result = PatchProxy.proxy(arrayOf(widget, count),
                null, changeQuickRedirect, true, 2797)
            if (result.isSupported) {
                return result.result as String
            }
            return widget.formatLikeCount(count)
        }

        /**
         * Applies state and count on the given widget unless the proxy handles the call.
         */
        @JvmStatic
        private fun updateLikeState(widget: TeenLikeWidget, state: Int, count: Long) {
            if (PatchProxy.proxy(arrayOf(widget, state, count),
                    null, changeQuickRedirect, true, 2796).isSupported) {
                return
            }
            widget.applyLikeState(state, count)
        }
    }

    /**
     * Found in teen_widget_like by initView and null until then, so every use is null-safe.
     */
    private var likeCountView: DmtTextView? = null
    private var likeAnimView: LottieAnimationView? = null
    /**
     * applyLikeState shows this view for state 1; in the unlike path it plays and then hands the
     * place back to likeAnimView.
     */
    private var unlikeAnimView: LottieAnimationView? = null

    //记录当前的点赞数
    private var likeCount: Long = 0L

    //是否在请求点赞的过程中
    private var requestPending = false

    /**
     * Like request; disposed in registerObserver together with the unlike request.
     */
    private var likeDisposable: Disposable? = null

    private var unlikeDisposable: Disposable? = null

    /**
     * Set by cancelLike after a like request failed and was rolled back; cleared on a successful
     * like or when it cancels against pendingUnlike. While set, a rapid repeat tap on the like
     * path replays the like animation instead of the liked-state one.
     */
    private var pendingLike = false

    /**
     * Set by doLike after a failed unlike was rolled back; the mirror of pendingLike for the
     * unlike path.
     */
    private var pendingUnlike = false

    /**
     * Counts of zero or less are not formatted: they become "0", and a display of "0" is replaced
     * by the text 赞, so -1 and 0 both show 赞.
     */
    private fun formatLikeCount(count: Long): String {
        val result = PatchProxy.proxy(arrayOf(count),
            this, changeQuickRedirect, false, 2793)
        if (result.isSupported) {
            return result.result as String
        }
        val display = if (count <= 0L) "0" else I18nUiKit.getDisplayCount(count)
        return if (display == "0") "赞" else display
    }

    inner class LikeWidgetView(private val anchorView: View, rootView: View)
        : FeedWidgetView(rootView), Observer<DataEvent> {

        /**
         * Obtained once, on first use, and only if fragment is a KyBaseFragment; otherwise null,
         * and the tracked duration then falls back to an empty string.
         */
        private val viewModelLazy by lazy {
            (fragment as? KyBaseFragment)?.let {
                TeenFeedPlayControlViewModel.obtain(it)
            }
        }

        /**
         * Returns the proxy's value when it handles the call, else the lazily obtained model.
         */
        private val viewModel: TeenFeedPlayControlViewModel? get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(),
                this, changeQuickRedirect, false, 2786)
            if (result.isSupported) {
                return result.result as TeenFeedPlayControlViewModel?
            }
            return viewModelLazy
        }

        /**
         * Stops observing the data center and disposes both requests, so a request still in flight
         * no longer delivers its answer to this view.
         */
        override fun registerObserver() {
            if (PatchProxy.proxy(arrayOf<Any?>(),
                    this, changeQuickRedirect, false, 2789).isSupported) {
                return
            }
            dataCenter?.removeObserver(this)
            likeDisposable?.dispose()
            unlikeDisposable?.dispose()
        }

        /**
         * Subscribes to three keys that all arrive in onChanged: seek bar start and end change
         * visibility, and digg_aweme triggers a like.
         */
        override fun bindDataCenter(dataCenter: DataCenter?) {
            if (PatchProxy.proxy(arrayOf(dataCenter),
                    this, changeQuickRedirect, false, 2782).isSupported) {
                return
            }
            dataCenter?.apply {
                observe("user_tracking_seek_bar_start", this@LikeWidgetView)
                observe("user_tracking_seek_bar_end", this@LikeWidgetView)
                observe("digg_aweme", this@LikeWidgetView)
            }
        }

        /**
         * Builds the button only inside a FrameLayout; any other container gets no views and no
         * click handler. The layout is inflated without a parent and then added to the container,
         * and its views are stored on the outer widget.
         */
        override fun initView(view: View) {
            if (PatchProxy.proxy(arrayOf(view),
                    this, changeQuickRedirect, false, 2784).isSupported) {
                return
            }
            if (view is FrameLayout) {
                LayoutInflater.from(view.context).inflate(R.layout.teen_widget_like, null).apply {
                    likeCountView = findViewById(R.id.teen_like_count)
                    likeAnimView = findViewById(R.id.teen_like_anim)
                    unlikeAnimView = findViewById(R.id.teen_unlike_anim)
                    // The tap state comes from getOffset first, so a tap right after a local
                    // change sees that change before the server confirms it; it falls back to the
                    // item's userLiked and then 0. State 0 likes, 1 unlikes, and any other value
                    // only shows the invalid item toast.
                    view.setOnClickListener {
                        if (PatchProxy.proxy(arrayOf(it),
                                this, changeQuickRedirect, false, 2775).isSupported) {
                            return@setOnClickListener
                        }
                        // Without isLaunched the tap shows the network error toast and changes
                        // nothing.
                        if (!isLaunched()) {
                            ToastHelper.showToast(R.string.error_network)
                            return@setOnClickListener
                        }
                        // Taps on an item without an aid are ignored.
                        val curAid = aweme?.aid ?: return@setOnClickListener
                        when (AlbumFeedCache.getOffset(curAid) ?: aweme?.userLiked ?: 0) {
                            0 -> {
                                handleLikeToggle(it, curAid, this@LikeWidgetView.context)
                            }
                            1 -> {
                                handleLikeClick(it, curAid, this@LikeWidgetView.context)
                            }
                            else -> {
                                ToastHelper.showToast(R.string.hint_aweme_invalid_not_fount)
                            }
                        }
                    }
                    view.addView(this)
                }
            }
        }

        /**
         * Hides the root view when there is no item; otherwise clears requestPending, shows the
         * view and reconciles the cached confirmed state with the item's userLiked before drawing.
         */
        override fun bindParams(data: FeedItemData?) {
            if (PatchProxy.proxy(arrayOf(data),
                    this, changeQuickRedirect, false, 2791).isSupported) {
                return
            }
            super.bindParams(data)
            data?.aweme ?: run {
                rootView.visibility = View.GONE
                return
            }
            requestPending = false
            rootView.visibility = View.VISIBLE
            val curAid = aweme?.aid
            // getPosition holds the last confirmed state for this aid; it is copied into the
            // offset cache so taps read the same state.
            val cacheLike = curAid?.let { AlbumFeedCache.getPosition(it) }
            // With nothing cached, the item's own userLiked and like count are drawn and userLiked
            // is cached as the offset.
            if (cacheLike == null) {
                //本地缓存没有
                val curLike = aweme?.userLiked ?: 0
                val cacheCount = aweme?.statistics?.likeCount ?: 0L
                aweme?.aid?.let { AlbumFeedCache.putOffset(it, curLike) }
                updateLikeState(this@TeenLikeWidget, curLike, cacheCount)
            } else {
                val curLike = aweme?.userLiked ?: 0
                val cacheCount = aweme?.statistics?.likeCount ?: 0L
                aweme?.aid?.let { AlbumFeedCache.putOffset(it, cacheLike) }
                // When cache and item disagree, the count moves by one toward the cached state:
                // with like count 10, cache 1 and userLiked 0 draw liked with 11, while cache 0
                // and userLiked 1 draw unliked with 9. A cached value other than 0 or 1 that
                // differs from userLiked leaves views and count as they were.
                if (cacheLike == curLike) {
                    //本地与detail状态一致
                    updateLikeState(this@TeenLikeWidget, cacheLike, cacheCount)
                } else if (cacheLike == 1 && curLike == 0) {
                    //本地角标已点赞(1)，detail未点赞(0)
                    updateLikeState(this@TeenLikeWidget, cacheLike, cacheCount + 1)
                } else if (cacheLike == 0 && curLike == 1) {
                    //本地角标未点赞(0)，detail已点赞(1)
                    updateLikeState(this@TeenLikeWidget, cacheLike, cacheCount - 1)
                }
            }
        }

        /**
         * Null events are ignored.
         */
        override fun onChanged(t: DataEvent?) {
            if (PatchProxy.proxy(arrayOf(t),
                    this, changeQuickRedirect, false, 2778).isSupported) {
                return
            }
            if (t != null) {
                when (t.key) {
                    "digg_aweme" -> {
                        // A double tap only ever likes: it reads the confirmed state, not the
                        // offset, and does nothing when that is already 1 or a like request is
                        // still pending.
                        val curAid = aweme?.aid ?: return
                        val like = AlbumFeedCache.getPosition(curAid) ?: aweme?.userLiked ?: 0
                        if (like == 0 && !requestPending) {
                            handleLikeToggle(rootView, curAid, context, true)
                        }
                    }
                    "user_tracking_seek_bar_start" -> {
                        // The button is hidden while the user drags the seek bar and shown again
                        // when the drag ends.
                        rootView.visibility = View.GONE
                    }
                    "user_tracking_seek_bar_end" -> {
                        rootView.visibility = View.VISIBLE
                    }
                }
            }
        }

        /**
         * Likes optimistically: count, offset cache and animation change first, then likeAction is
         * sent with action 3 and its answer either confirms or rolls back.
         */
        @SuppressLint("CheckResult")
        private fun handleLikeToggle(it: View, curAid: String, context: Context, isDoubleClick: Boolean = false) {
            if (PatchProxy.proxy(arrayOf(it, curAid, context, (if (isDoubleClick) 1 else 0).toByte()),
                    this, changeQuickRedirect, false, 2790).isSupported) {
                return
            }
            //点赞
            it.setTrackModel(createTrackModel {
                // click_method tells a double tap from a tap; duration is the played time from the
                // view model, or an empty string when the model or its controller is null.
                if (isDoubleClick)
                    putIfNull("click_method", "double_click")
                else
                    putIfNull("click_method", "click")
                val duration = viewModel?.quickActionController?.getPlayedDuration(aweme?.aid)
                if (duration == null) {
                    putIfNull("duration", "")
                } else {
                    putIfNull("duration", duration)
                }
            })
            val utils = ClickThrottleUtils//防抖动
            // A rapid repeat tap sends nothing and changes no count or cache; it only replays an
            // animation. After a rolled-back like (pendingLike) it plays the like animation and
            // then swaps to the liked-state view; otherwise it replays the liked-state view's
            // animation.
            if (utils.isRapidClick(it)) {
                if (pendingLike) {
                    likeAnimView?.apply {
                        val lottieAnimatorListener = object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                if (PatchProxy.proxy(arrayOf(animation),
                                        this, changeQuickRedirect, false, 2771).isSupported) {
                                    return
                                }
                                likeAnimView?.setVisible(false)
                                unlikeAnimView?.setVisible(true)
                            }
                        }
                        unlikeAnimView?.visibility = View.GONE
                        visibility = View.VISIBLE
                        playAnimation()
                        addAnimatorListener(lottieAnimatorListener)
                    }
                } else {
                    unlikeAnimView?.apply {
                        likeAnimView?.visibility = View.GONE
                        visibility = View.VISIBLE
                        playAnimation()
                    }
                }
                return
            }

            // While true, digg_aweme ignores double taps until this request answers.
            requestPending = true
            // The text shows likeCount + 1 before likeCount is raised, so both end on the same
            // value; a stored 10 becomes 11 in text and field.
            likeCountView?.setText(formatLikeCountStatic(this@TeenLikeWidget, likeCount + 1))
            likeCount += 1
            // The offset becomes 1 now, so the next tap takes the unlike path even before the
            // server answers.
            AlbumFeedCache.putOffset(curAid, 1)
            // The liked-state view is hidden and reset to its first frame while the like animation
            // plays.
            unlikeAnimView?.apply {
                visibility = View.GONE
                cancelAnimation()
                progress = 0F
            }
            likeAnimView?.apply {
                visibility = View.VISIBLE
                playAnimation()
            }
            // Runs on the io scheduler and delivers on the main thread, where the callbacks change
            // views.
            likeDisposable = TeenAwemeKnowledgeActionApi.likeAction(curAid, 3, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // statusCode 0 confirms: the confirmed cache becomes 1, pendingLike clears and
                    // a CollectEvent with action 3 and this widget's hash code is posted. Any
                    // other code shows the server's toastMsg, or the network error when it is null
                    // or empty, and rolls back through cancelLike.
                    if (it?.statusCode == 0) {
                        AlbumFeedCache.putPosition(curAid, 1)
                        pendingLike = false
                        EventBusHelper.post(CollectEvent(curAid, 3,
                            1, this@TeenLikeWidget.hashCode().toString()))
                    } else if (it?.toastMsg.isNullOrEmpty()) {
                        ToastHelper.showToast(R.string.error_network)
                        cancelLike(curAid)
                    } else {
                        ToastHelper.showToast(it?.toastMsg)
                        cancelLike(curAid)
                    }
                    requestPending = false
                }, {
                    requestPending = false
                    ToastHelper.showToast(R.string.error_network)
                    cancelLike(curAid)
                })
            // Reports the click through trackBlock with the two fields set above; it runs as soon
            // as the request is started, not after its answer.
            TrackReporter.trackBlock(it, listOf("click_method", "duration"))
        }

        /**
         * Unlikes optimistically, the mirror of handleLikeToggle: count down by one, offset 0,
         * unlike animation, then likeAction with action 4. This path does not set requestPending,
         * and a failure rolls back through doLike.
         */
        @SuppressLint("CheckResult")
        private fun handleLikeClick(it: View, curAid: String, context: Context) {
            if (PatchProxy.proxy(arrayOf(it, curAid, context),
                    this, changeQuickRedirect, false, 2783).isSupported) {
                return
            }
            //取消点赞
            it.setTrackModel(createTrackModel {
                putIfNull("click_method", "click")
                val duration = viewModel?.quickActionController?.getPlayedDuration(aweme?.aid)
                if (duration == null) {
                    putIfNull("duration", "")
                } else {
                    putIfNull("duration", duration)
                }
            })
            val utils = ClickThrottleUtils//防抖动
            if (utils.isRapidClick(it)) {
                // On a rapid repeat tap after a rolled-back unlike, the liked-state animation
                // plays and then hands the place back to likeAnimView; its listener removes itself
                // on end or cancel.
                if (pendingUnlike) {
                    unlikeAnimView?.apply {
                        val lottieAnimatorListener = object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                if (PatchProxy.proxy(arrayOf(animation),
                                        this, changeQuickRedirect, false, 2766).isSupported) {
                                    return
                                }
                                likeAnimView?.setVisible(true)
                                unlikeAnimView?.setVisible(false)
                                unlikeAnimView?.removeAnimatorListener(this)
                            }

                            override fun onAnimationCancel(animation: Animator) {
                                unlikeAnimView?.removeAnimatorListener(this)
                            }
                        }
                        likeAnimView?.visibility = View.GONE
                        visibility = View.VISIBLE
                        playAnimation()
                        addAnimatorListener(lottieAnimatorListener)
                    }
                } else {
                    likeAnimView?.apply {
                        unlikeAnimView?.visibility = View.GONE
                        visibility = View.VISIBLE
                        playAnimation()
                    }
                }
                return
            }
            // A shown 11 becomes 10, both in the text and in likeCount.
            likeCountView?.setText(formatLikeCountStatic(this@TeenLikeWidget, likeCount - 1))
            likeCount -= 1
            AlbumFeedCache.putOffset(curAid, 0)
            likeAnimView?.apply {
                visibility = View.GONE
                cancelAnimation()
                progress = 0F
            }
            unlikeAnimView?.apply {
                visibility = View.VISIBLE
                playAnimation()
                // When the animation ends the like view returns; the listener removes itself on
                // end or cancel, so it runs once.
                addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (PatchProxy.proxy(arrayOf(animation),
                                this, changeQuickRedirect, false, 2767).isSupported) {
                            return
                        }
                        likeAnimView?.visibility = View.VISIBLE
                        unlikeAnimView?.visibility = View.GONE
                        unlikeAnimView?.removeAnimatorListener(this)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        unlikeAnimView?.removeAnimatorListener(this)
                    }
                })
            }
            unlikeDisposable = TeenAwemeKnowledgeActionApi.likeAction(curAid, 4, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // statusCode 0 stores 0 as the confirmed state, clears pendingUnlike and posts
                    // a CollectEvent with action 4; any other code or a stream error shows a toast
                    // and doLike restores the liked state.
                    if (it?.statusCode == 0) {
                        AlbumFeedCache.putPosition(curAid, 0)
                        pendingUnlike = false
                        EventBusHelper.post(CollectEvent(curAid, 4,
                            1, this@TeenLikeWidget.hashCode().toString()))
                    } else if (it?.toastMsg.isNullOrEmpty()) {
                        ToastHelper.showToast(R.string.error_network)
                        doLike(curAid)
                    } else {
                        ToastHelper.showToast(it?.toastMsg)
                        doLike(curAid)
                    }
                }, {
                    ToastHelper.showToast(R.string.error_network)
                    doLike(curAid)
                })
            // Reports through trackHeader rather than trackBlock, with the same two fields.
            TrackReporter.trackHeader(it, listOf("click_method", "duration"))
        }

        /**
         * Undoes an optimistic like. It sets pendingLike first, so if pendingUnlike was already
         * set the two cancel: both flags clear and only the count drops by one, leaving views and
         * caches as they are. Otherwise the count drops, the liked-state view is shown at frame
         * 23, the like view is reset and both caches get 0.
         */
        private fun cancelLike(curAid: String) {
            if (PatchProxy.proxy(arrayOf(curAid),
                    this, changeQuickRedirect, false, 2779).isSupported) {
                return
            }
            pendingLike = true
            if (pendingLike && pendingUnlike) {
                //相消
                pendingLike = false
                pendingUnlike = false
                likeCountView?.setText(formatLikeCountStatic(this@TeenLikeWidget, likeCount - 1))
                likeCount -= 1
                return
            }
            likeCountView?.setText(formatLikeCountStatic(this@TeenLikeWidget, likeCount - 1))
            likeCount -= 1
            unlikeAnimView?.apply {
                setFrame(23)
                visibility = View.VISIBLE
            }
            likeAnimView?.apply {
                visibility = View.GONE
                cancelAnimation()
                progress = 0F
            }
            AlbumFeedCache.putOffset(curAid, 0)
            AlbumFeedCache.putPosition(curAid, 0)
        }

        /**
         * Undoes an optimistic unlike, the mirror of cancelLike: it sets pendingUnlike and, if
         * pendingLike was set, clears both and only raises the count; otherwise it raises the
         * count, shows the like view at its maxFrame, resets the other view and writes 1 to both
         * caches.
         */
        private fun doLike(curAid: String) {
            if (PatchProxy.proxy(arrayOf(curAid),
                    this, changeQuickRedirect, false, 2780).isSupported) {
                return
            }
            pendingUnlike = true
            if (pendingLike && pendingUnlike) {
                //相消
                pendingUnlike = false
                pendingLike = false
                likeCountView?.setText(formatLikeCountStatic(this@TeenLikeWidget, likeCount + 1))
                likeCount += 1
                return
            }
            likeCountView?.setText(formatLikeCountStatic(this@TeenLikeWidget, likeCount + 1))
            likeCount += 1
            likeAnimView?.apply {
                setFrame(maxFrame.toInt())
                visibility = View.VISIBLE
            }
            unlikeAnimView?.apply {
                visibility = View.GONE
                cancelAnimation()
                progress = 0F
            }
            AlbumFeedCache.putOffset(curAid, 1)
            AlbumFeedCache.putPosition(curAid, 1)
        }
    }

    /**
     * State 1 shows the liked-state view and 0 the like view, each at progress 0; any other state
     * leaves both views untouched but still sets the text and likeCount. The count goes through
     * formatLikeCount, so zero shows 赞.
     */
    private fun applyLikeState(state: Int, count: Long) {
        if (PatchProxy.proxy(arrayOf(state, count),
                this, changeQuickRedirect, false, 2795).isSupported) {
            return
        }
        if (state == 1) {
            //已点赞
            unlikeAnimView?.visibility = View.VISIBLE
            unlikeAnimView?.progress = 0F
            likeAnimView?.visibility = View.GONE
            likeAnimView?.progress = 0F
        } else if (state == 0){
            unlikeAnimView?.visibility = View.GONE
            unlikeAnimView?.progress = 0F
            likeAnimView?.visibility = View.VISIBLE
            likeAnimView?.progress = 0F
        }
        likeCountView?.text = formatLikeCount(count)
        likeCount = count
    }

    /**
     * Passes rootView as both the anchor and the root of the new view.
     */
    private fun createWidgetView(rootView: View): LikeWidgetView {
        val result = PatchProxy.proxy(arrayOf(rootView),
            this, changeQuickRedirect, false, 2794)
        if (result.isSupported) {
            return result.result as LikeWidgetView
        }
        return LikeWidgetView(rootView, rootView)
    }

    /**
     * Returns a new LikeWidgetView for the root unless the proxy supplies one.
     */
    override fun getWidgetView(rootView: View): FeedWidgetView {
        val result = PatchProxy.proxy(arrayOf(rootView),
            this, changeQuickRedirect, false, 2792)
        if (result.isSupported) {
            return result.result as FeedWidgetView
        }
        return createWidgetView(rootView)
    }
}
