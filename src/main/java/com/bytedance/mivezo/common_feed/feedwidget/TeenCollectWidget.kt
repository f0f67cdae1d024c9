/*
 * Shows a collect button with a collect count on a feed item and toggles the item's collected
 * state when tapped. The outer class builds an anonymous FeedWidgetView that inflates the button
 * into a FrameLayout host, syncs its state in bindParams from AlbumFeedCache and the item, and
 * hides it while the dataCenter reports a seek bar drag. A tap reads the cached rank for the
 * item's aid and calls uncollectAweme or collectAweme. Each of these changes count, the cache and
 * the two Lottie views at once, then sends the request and, on success, posts a CollectEvent. A
 * failed request calls decreaseCount or increaseCount, which use collectFlag and uncollectFlag to
 * undo the shown change, and the views, count, flags and disposables are outer-class fields shared
 * by the anonymous view and every helper.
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.bytedance.mivezo.common_feed.R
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
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.isLaunched
import com.bytedance.ultraman.utils.setVisible
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter
import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent
import com.ss.android.ugc.aweme.i18n.CountFormatter
import com.ss.android.ugc.aweme.utils.EventBusHelper

class TeenCollectWidget : AbsFeedWidget() {

    companion object {

        /**
         * Passed as the redirect to every PatchProxy.proxy call in this class, each with its own
         * id; whenever the returned proxy reports isSupported, the method returns the proxy's
         * result or simply returns, and none of its own body runs.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

    }


    /**
     * Set by decreaseCount when an uncollectAweme request fails, and cleared when a later one
     * succeeds or when both flags are set together; while true, a throttled uncollectAweme tap
     * replays collectAnimView with an end listener.
     */
    private var collectFlag = false
    /**
     * Mirror of collectFlag for the other direction: set by increaseCount after a failed
     * collectAweme request, cleared on a later success or when both flags meet, and read by
     * throttled collectAweme taps.
     */
    private var uncollectFlag = false
    /**
     * Hold the subscriptions of the latest collectAweme and uncollectAweme requests;
     * registerObserver disposes both.
     */
    private var collectDisposable: Disposable? = null
    private var cancelDisposable: Disposable? = null
    /**
     * Last collect count shown in countText; updateCollectState sets it from the item or cache,
     * and each non-throttled tap and each revert moves it by one, so it may go below zero while
     * formatCount clamps only the displayed text.
     */
    private var count = 0L


    /**
     * These three views stay null until initView inflates the layout into a FrameLayout host, so
     * every later access goes through ?. and does nothing before that.
     */
    private var countText: DmtTextView? = null
    /**
     * updateCollectState shows collectAnimView for state 0 and cancelCollectAnimView for state 1,
     * both at progress 0; the tap paths play one of them as the transition.
     */
    private var collectAnimView: LottieAnimationView? = null
    private var cancelCollectAnimView: LottieAnimationView? = null


    /**
     * Delegates to createWidgetView unless the proxy supplies the view.
     */
    override fun getWidgetView(view: View): FeedWidgetView {
        val proxy = PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 2724)
        return if (proxy.isSupported) {
            proxy.result as FeedWidgetView
        } else {
            createWidgetView(view)
        }
    }

    private fun createWidgetView(view: View): FeedWidgetView {
        val proxy = PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 2725)
        return if (proxy.isSupported) {
            proxy.result as FeedWidgetView
        } else {
            // The anonymous view also implements Observer<DataEvent>, so it can pass itself to
            // dataCenter.observe in bindDataCenter and be removed by the same reference in
            // registerObserver.
            object : FeedWidgetView(view), Observer<DataEvent> {

                private val playControlViewModel: Lazy<TeenFeedPlayControlViewModel?> = lazy {
                    val fragment = this.fragment
                    (fragment as? KyBaseFragment)?.let { TeenFeedPlayControlViewModel.obtain(it) }
                }


                /**
                 * Detaches this view from dataCenter and disposes both pending requests, so their
                 * callbacks no longer change count, the flags or the views.
                 */
                override fun registerObserver() {
                    val proxy = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 2715)
                    if (proxy.isSupported) {
                        return
                    }
                    dataCenter?.removeObserver(this)
                    cancelDisposable?.dispose()
                    collectDisposable?.dispose()
                }

                override fun onChanged(t: DataEvent?) {
                    onDataEvent(t)
                }

                override fun initView(view: View) {
                    val proxy = PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 2716)
                    if (proxy.isSupported) {
                        return
                    }
                    // Only a FrameLayout host gets the button, the click listener and the view
                    // fields; any other view is left untouched.
                    if (view is FrameLayout) {
                        val widgetView = LayoutInflater.from(view.context)
                                .inflate(R.layout.kids_collect_btn_list, null)
                        countText = widgetView.findViewById(R.id.tv_collect_count)

                        collectAnimView = widgetView.findViewById(R.id.share_icon)

                        cancelCollectAnimView = widgetView.findViewById(R.id.cancel_share_icon)
                        // The listener goes on the host, so a tap anywhere on the host toggles the
                        // state.
                        view.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                val proxy = PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 2710)
                                if (proxy.isSupported) {
                                    return
                                }
                                // Before launch, the toast shows and the tap ends before any
                                // tracking, cache write or request.
                                if (!isLaunched()) {
                                    ToastHelper.showToast(R.string.icon_40_302)
                                    return
                                }
                                setTrackModel(view, createTrackModel {
                                    putIfNull("is_collect", "click")
                                })
                                val it = aweme
                                if (it != null) {
                                    val aid = it.getAid()
                                    if (aid != null) {
                                        // The cached rank wins over the item's own userCollected,
                                        // falling back to 0; for example, no cache entry and
                                        // userCollected 1 give rank 1, so the tap goes to
                                        // collectAweme.
                                        val rank = AlbumFeedCache.getRank(aid)
                                                       ?: aweme?.userCollected
                                                       ?: 0
                                        // Rank 0 calls uncollectAweme, which adds one to the
                                        // count, stores rank 1 and calls collectAction with 1 as
                                        // its second argument; rank 1 calls collectAweme, which
                                        // takes one off, stores rank 0 and passes 2; any other
                                        // rank only shows a toast.
                                        when (rank) {
                                            0 -> {
                                                setTrackModel(view, createTrackModel {
                                                    put("is_collect", true)
                                                })
                                                uncollectAweme(view, aid, context)
                                            }
                                            1 -> {
                                                setTrackModel(view, createTrackModel {
                                                    put("is_collect", false)
                                                })
                                                collectAweme(view, aid, context)
                                            }
                                            else -> {
                                                ToastHelper.showToast(R.string.icon_40_329)
                                            }
                                        }
                                    }
                                }

                            }
                        })
                        view.addView(widgetView)
                    }
                }

                /**
                 * Called for each bound item; with no aweme the whole widget is hidden and nothing
                 * else is touched.
                 */
                override fun bindParams(params: FeedItemData?) {
                    val proxy = PatchProxy.proxy(arrayOf(params), this, patchRedirect, false, 2717)
                    if (proxy.isSupported) {
                        return
                    }
                    super.bindParams(params)
                    if (params?.aweme == null) {
                        rootView.visibility = View.GONE
                        return
                    }
                    rootView.visibility = View.VISIBLE

                    val aid = aweme?.getAid()
                    val count = aid?.let { AlbumFeedCache.getCount(it) }
                    // With no cached value for the aid, the item's own collected state and count
                    // are stored as rank and shown as they are.
                    if (count == null) {
                        val userCollected = aweme?.userCollected ?: 0
                        val collectCount = aweme?.statistics?.collectCount ?: 0L
                        aweme?.getAid()?.let {
                            AlbumFeedCache.putRank(it, userCollected)
                        }
                        updateCollectState(userCollected, collectCount)
                    } else {
                        val userCollected = aweme?.userCollected ?: 0
                        val collectCount = aweme?.statistics?.collectCount ?: 0L
                        // The cached value, which successful requests write as 0 or 1, replaces
                        // the rank so the next tap reads the same state that is shown.
                        aweme?.getAid()?.let {
                            AlbumFeedCache.putRank(it, count)
                        }
                        // The cached state may differ from the server's, so the count is adjusted by one
                        if (count == userCollected) {
                            updateCollectState(count, collectCount)
                        } else if (count == 1 && userCollected == 0) {
                            // Example: the cache holds 1, the item says userCollected 0 and
                            // collectCount 5, so the button shows state 1 with 6.
                            updateCollectState(count, collectCount + 1)
                        } else if (count == 0 && userCollected == 1) {
                            // Any other pair, such as a cached or item value outside 0 and 1,
                            // leaves the views, countText and count as the previous bind left
                            // them.
                            updateCollectState(count, collectCount - 1)
                        }
                    }
                }

                /**
                 * Subscribes to the start and end of a seek bar drag; onDataEvent hides the widget
                 * for its duration.
                 */
                override fun bindDataCenter(dataCenter: DataCenter?) {
                    val proxy = PatchProxy.proxy(arrayOf(dataCenter), this, patchRedirect, false, 2714)
                    if (proxy.isSupported) {
                        return
                    }
                    dataCenter?.let {
                        it.observe("user_tracking_seek_bar_start", this)
                        it.observe("user_tracking_seek_bar_end", this)
                    }
                }

                /**
                 * Null events and any other key are ignored.
                 */
                private fun onDataEvent(dataEvent: DataEvent?) {
                    val proxy = PatchProxy.proxy(arrayOf(dataEvent), this, patchRedirect, false, 2712)
                    if (proxy.isSupported) {
                        return
                    }
                    dataEvent?.let {
                        when (it.key) {
                            "user_tracking_seek_bar_start" -> {
                                rootView.visibility = View.GONE
                            }
                            "user_tracking_seek_bar_end" -> {
                                rootView.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Value 1 shows cancelCollectAnimView and 0 shows collectAnimView, both rewound to progress 0;
     * any other value keeps the current visibility but still updates the text and count.
     */
    private fun updateCollectState(userCollected: Int, collectCount: Long) {
        val proxy = PatchProxy.proxy(arrayOf(userCollected, collectCount), this, patchRedirect, false, 2728)
        if (proxy.isSupported) {
            return
        }
        if (userCollected == 1) {
            cancelCollectAnimView?.let { it.setVisible(true) }
            cancelCollectAnimView?.setProgress(0f)
            collectAnimView?.let { it.setVisible(false) }
            collectAnimView?.setProgress(0f)
        } else if (userCollected == 0) {
            cancelCollectAnimView?.let { it.setVisible(false) }
            cancelCollectAnimView?.setProgress(0f)
            collectAnimView?.let { it.setVisible(true) }
            collectAnimView?.setProgress(0f)
        }
        countText?.text = formatCount(collectCount)
        count = collectCount
    }

    @SuppressLint("CheckResult")
    private fun collectAweme(v: View, aid: String, context: Context) {
        val proxy = PatchProxy.proxy(arrayOf(v, aid, context), this, patchRedirect, false, 2729)
        if (proxy.isSupported) {
            return
        }
        if (!ClickThrottleUtils.isRapidClick(v)) {
            // Example: count 10 shows 9 now; if the request later fails, increaseCount brings it
            // back to 10.
            countText?.text = formatCount(count - 1)
            count -= 1
            AlbumFeedCache.putRank(aid, 0)
            collectAnimView?.let {
                it.visibility = View.GONE
                it.cancelAnimation()
                it.setProgress(0f)
            }
            cancelCollectAnimView?.let {
                it.visibility = View.VISIBLE
                it.playAnimation()
                // Clearing before adding keeps exactly one end listener on the view, however many
                // times this branch runs.
                it.removeAllAnimatorListeners()
                it.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        val proxy1 = PatchProxy.proxy(arrayOf(animation), this, patchRedirect, false, 2704)
                        if (proxy1.isSupported) {
                            return
                        }
                        collectAnimView?.let { view -> view.setVisible(true) }
                        cancelCollectAnimView?.let { view -> view.setVisible(false) }
                    }
                })
            }
            ToastHelper.showToast(R.string.icon_40_638)
            // Subscribes on the io scheduler and delivers on the main thread, since both callbacks
            // touch views; the disposable is kept so registerObserver can cancel it.
            collectDisposable = TeenAwemeKnowledgeActionApi.collectAction(aid, 2, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<BaseResponse2<Any>> {
                    override fun accept(it: BaseResponse2<Any>?) {
                        val proxy1 = PatchProxy.proxy(arrayOf(it), this, patchRedirect, false, 2705)
                        if (proxy1.isSupported) {
                            return
                        }
                        if (it?.statusCode == 0) {
                            uncollectFlag = false
                            // Writes 0 as the cached value that bindParams later prefers over the
                            // item's own userCollected.
                            AlbumFeedCache.putCount(aid, 0)
                            TrackReporter.trackItem(v, listOf("is_collect"))
                            // The event carries this widget instance's hash code as a string
                            // alongside the aid and the two action values.
                            EventBusHelper.post(CollectEvent(aid, 2, 1, this@TeenCollectWidget.hashCode().toString()))
                        } else {
                            if (it?.toastMsg.isNullOrEmpty()) {
                                ToastHelper.showToast(R.string.icon_40_302)
                            } else {
                                ToastHelper.showToast(it?.toastMsg)
                            }
                            // Undoes the optimistic decrement on a non-zero status; an error from
                            // the request takes the same path below.
                            increaseCount(aid)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(it: Throwable?) {
                        val proxy1 = PatchProxy.proxy(arrayOf(it), this, patchRedirect, false, 2706)
                        if (proxy1.isSupported) {
                            return
                        }
                        ToastHelper.showToast(R.string.icon_40_302)
                        increaseCount(aid)
                    }
                })
        } else {
            // After a failed collect request (uncollectFlag true), a throttled tap replays
            // cancelCollectAnimView with an end listener; otherwise it replays collectAnimView
            // without changing its listeners.
            if (uncollectFlag) {
                cancelCollectAnimView?.let {
                    collectAnimView?.visibility = View.GONE
                    it.visibility = View.VISIBLE
                    it.playAnimation()
                    it.removeAllAnimatorListeners()
                    it.addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            // This listener is set on each throttled click. It switches back to
                            // collectAnimView once the cancel animation finishes.
                            val proxy1 = PatchProxy.proxy(arrayOf(animation), this, patchRedirect, false, 2703)
                            if (proxy1.isSupported) {
                                return
                            }
                            collectAnimView?.let { view -> view.setVisible(true) }
                            cancelCollectAnimView?.let { view -> view.setVisible(false) }
                        }
                    })
                }
            } else {
                collectAnimView?.let {
                    cancelCollectAnimView?.visibility = View.GONE
                    it.visibility = View.VISIBLE
                    it.playAnimation()
                }
            }
        }
    }


    @SuppressLint("CheckResult")
    private fun uncollectAweme(v: View, aid: String, context: Context) {
        val proxy = PatchProxy.proxy(arrayOf(v, aid, context), this, patchRedirect, false, 2722)
        if (proxy.isSupported) {
            return
        }
        if (!ClickThrottleUtils.isRapidClick(v)) {
            // Example: count 10 shows 11 at once; a failed request brings it back to 10 through
            // decreaseCount.
            countText?.text = formatCount(count + 1)
            count += 1
            AlbumFeedCache.putRank(aid, 1)
            cancelCollectAnimView?.let {
                it.visibility = View.GONE
                it.cancelAnimation()
                it.setProgress(0f)
            }
            collectAnimView?.let {
                it.visibility = View.VISIBLE
                it.playAnimation()
            }
            ToastHelper.showToast(R.string.icon_40_639)
            cancelDisposable = TeenAwemeKnowledgeActionApi.collectAction(aid, 1, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<BaseResponse2<Any>> {
                    override fun accept(it: BaseResponse2<Any>?) {
                        val proxy1 = PatchProxy.proxy(arrayOf(it), this, patchRedirect, false, 2701)
                        if (proxy1.isSupported) {
                            return
                        }
                        if (it?.statusCode == 0) {
                            collectFlag = false
                            // Caches 1 so the next bindParams shows this item as state 1 even if
                            // its own userCollected is still 0.
                            AlbumFeedCache.putCount(aid, 1)
                            TrackReporter.trackItem(v, listOf("is_collect"))
                            EventBusHelper.post(CollectEvent(aid, 1, 1, this@TeenCollectWidget.hashCode().toString()))
                        } else {
                            if (it?.toastMsg.isNullOrEmpty()) {
                                ToastHelper.showToast(R.string.icon_40_302)
                            } else {
                                ToastHelper.showToast(it?.toastMsg)
                            }
                            decreaseCount(aid)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(it: Throwable?) {
                        val proxy1 = PatchProxy.proxy(arrayOf(it), this, patchRedirect, false, 2702)
                        if (proxy1.isSupported) {
                            return
                        }
                        ToastHelper.showToast(R.string.icon_40_302)
                        decreaseCount(aid)
                    }
                })
        } else {
            // After a failed uncollect request (collectFlag true), a throttled tap replays
            // collectAnimView and, when it ends, hides it and shows cancelCollectAnimView;
            // otherwise it replays cancelCollectAnimView with no listener change.
            if (collectFlag) {
                collectAnimView?.let {
                    cancelCollectAnimView?.visibility = View.GONE
                    it.visibility = View.VISIBLE
                    it.playAnimation()
                    it.removeAllAnimatorListeners()
                    it.addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            val proxy1 = PatchProxy.proxy(arrayOf(animation), this, patchRedirect, false, 2700)
                            if (proxy1.isSupported) {
                                return
                            }
                            collectAnimView?.let { view -> view.setVisible(false) }
                            cancelCollectAnimView?.let { view -> view.setVisible(true) }
                        }
                    })
                }
            } else {
                cancelCollectAnimView?.let {
                    collectAnimView?.visibility = View.GONE
                    it.visibility = View.VISIBLE
                    it.playAnimation()
                }
            }
        }
    }


    // Reverts the optimistic state change after a failed request
    private fun decreaseCount(aid: String) {
        val proxy = PatchProxy.proxy(arrayOf(aid), this, patchRedirect, false, 2721)
        if (proxy.isSupported) {
            return
        }
        // Setting collectFlag first means the test below only checks whether uncollectFlag was
        // already set by an earlier failed collectAweme request.
        collectFlag = true
        // When both directions have failed, only the count drops by one and both flags clear,
        // while cache and views stay as they are; for example, 11 shown becomes 10.
        if (uncollectFlag && collectFlag) {
            uncollectFlag = false
            collectFlag = false
            countText?.text = formatCount(count - 1)
            count -= 1
        } else {
            // Otherwise the shown state goes back to 0: count down by one, rank and cached value
            // 0, cancelCollectAnimView shown at a fixed frame and collectAnimView hidden and
            // rewound, with collectFlag left set until a later success.
            countText?.text = formatCount(count - 1)
            count -= 1
            AlbumFeedCache.putRank(aid, 0)
            AlbumFeedCache.putCount(aid, 0)
            cancelCollectAnimView?.let {
                it.setFrame(23)
                it.visibility = View.VISIBLE
            }
            collectAnimView?.let {
                it.visibility = View.GONE
                it.cancelAnimation()
                it.setProgress(0f)
            }
        }
    }

    // Reverts the optimistic state change after a failed request
    private fun increaseCount(aid: String) {
        val proxy = PatchProxy.proxy(arrayOf(aid), this, patchRedirect, false, 2726)
        if (proxy.isSupported) {
            return
        }
        // Mirror of decreaseCount: uncollectFlag is set first, so the test checks only collectFlag
        // left by an earlier failed uncollectAweme request.
        uncollectFlag = true
        if (collectFlag && uncollectFlag) {
            collectFlag = false
            uncollectFlag = false
            countText?.text = formatCount(count + 1)
            count += 1
        } else {
            // Otherwise the shown state goes back to 1: count up by one, rank and cached value 1,
            // collectAnimView shown at a fixed frame and the cancel view hidden and rewound.
            countText?.text = formatCount(count + 1)
            count += 1
            AlbumFeedCache.putRank(aid, 1)
            AlbumFeedCache.putCount(aid, 1)
            collectAnimView?.let {
                it.setFrame(31)
                it.visibility = View.VISIBLE
            }
            cancelCollectAnimView?.let {
                it.visibility = View.GONE
                it.cancelAnimation()
                it.setProgress(0f)
            }
        }
    }


    /**
     * Zero or negative counts become "0", and any "0" result, including one returned by
     * CountFormatter, is replaced with a string resource; for example, -1 gives "0" and then the
     * resource text, while 5 gives CountFormatter's display of 5.
     */
    private fun formatCount(count: Long): String {
        val proxy = PatchProxy.proxy(arrayOf(count), this, patchRedirect, false, 2719)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        val result = if (count <= 0) "0" else CountFormatter.getDisplayCount(count)
        return if (result == "0") getStringById(R.string.icon_40_859) else result
    }
}
