/*
 * Shows the page at the end of an album feed: it binds an AlbumCard, loads the album cover into
 * two views, and plays entry animations when the page is selected. bind sets the card and
 * position, registers with EventBus, loads the cover and calls refreshTailState. refreshTailState
 * compares the position with the cached section list to decide whether the next button shows.
 * setPageSelected posts the book slide, the title fade and a delayed book-Lottie run on one
 * main-thread Handler. handleOnHide, onAttach and onRecycle remove those same Runnable instances
 * and pause the tail-page state. The fields isNearCurrent, isPaused and position, and the
 * tail-page view model's tailVisible, tailShown and tailPageState, carry state between these
 * calls.
 */
package com.bytedance.ultraman.m_album_feed.ui.viewholder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.animation.PathInterpolatorCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.core.r
import com.bytedance.lighten.core.u
import com.bytedance.lighten.core.w
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.mivezo.common_feed.activity.component.FeedPagerHost
import com.bytedance.mivezo.common_feed.api.params.FeedParamsStub
import com.bytedance.ultraman.common_feed.core.FeedItemHolder
import com.bytedance.mivezo.common_feed.track.TrackReporter
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.mivezo.m_album_feed.cache.AlbumCard
import com.bytedance.mivezo.m_album_feed.cache.AlbumDetailCache
import com.bytedance.mivezo.m_album_feed.ui.view.TeenBookMaskBezierView
import com.bytedance.mivezo.m_album_feed.ui.viewmodel.TeenAlbumTailPageVM
import com.bytedance.mivezo.m_album_feed.viewmodel.TeenAlbumFeedDataViewModel
import com.bytedance.ultraman.uikits.adaptation.AdaptationManager
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.mivezo.utils.ImageUrlConverter
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.modifyMarginParams
import com.bytedance.ultraman.utils.track.TrackHelper
import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.mivezo.utils.track.TrackParamsFiller
import com.ss.android.ugc.aweme.utils.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every view is looked up by id in itemView. The fragment supplies the view models and the context
 * for image loading, and its activity is checked for FeedPagerHost when the page is selected.
 */
class AlbumTailViewHolder(private val itemView: View, private val fragment: KyBaseFragment) :
    FeedItemHolder<AlbumCard>, TrackParamsFiller {
    /**
     * Each method passes changeQuickRedirect to PatchProxy.proxy first. When the result reports
     * isSupported, the method returns at once, or returns the proxied result, and skips its own
     * body.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Only bind assigns this field, so getAlbumItem, item and fillTrackParams see null before the
     * first bind.
     */
    private var albumItem: AlbumCard? = null

    fun getAlbumItem(): AlbumCard? {
        return this.albumItem
    }

    /**
     * Returns the position stored by bind, or -1 if bind has not run yet.
     */
    override fun getPosition(): Int {
        return this.position
    }

    override fun getContentView(): View {
        return this.itemView
    }

    override val item: AlbumCard?
        get() = getAlbumItem()

    override fun onDetach() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6469).isSupported) {
            return
        }
    }

    /**
     * Each dp value is converted to pixels on its own and the results are summed. At density 3 the
     * base is 96 px; when the adaptation type is 0 it grows by 192 px to 288 px.
     */
    private fun updateNextButtonMargin() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6488).isSupported) {
            return
        }
        var bottomMarginDp = DensityUtils.dpToPx(32)
        if (AdaptationManager.getAdaptationType() == 0) {
            bottomMarginDp += DensityUtils.dpToPx(64)
        }
        // The lambda receives the button's margin layout params. Only bottomMargin changes, so the
        // other margins keep their values.
        this.nextButton.modifyMarginParams {
            if (PatchProxy.proxy(arrayOf<Any>(this), this@AlbumTailViewHolder, changeQuickRedirect, false, 6461).isSupported) {
                return@modifyMarginParams
            }
            bottomMargin = bottomMarginDp
        }
    }

    /**
     * isPaused becomes true once the book Lottie has played to its end, so a finished animation is
     * not resumed when the page shows again.
     */
    override fun handleOnShow() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6479).isSupported) {
            return
        }
        if (this.isNearCurrent && !this.isPaused) {
            this.bookLottieView.resumeAnimation()
            // A restore that handleOnHide removed before it ran has not shown the book yet.
            if (this.bookLottieView.visibility != View.VISIBLE) {
                // Posting queues the restore behind work already on the main looper, instead of
                // playing the Lottie inside this callback.
                this.handler.post(this.restoreRunnable)
            }
        }
    }

    /**
     * Puts the title and the book back in their pre-animation state: both fully transparent, with
     * the book 236dp below its rest position. The slide and fade started by setPageSelected then
     * begin from hidden.
     */
    override fun onAttach() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6474).isSupported) {
            return
        }
        this.titleView.visibility = View.VISIBLE
        this.titleView.text = getStringById(2131821127)
        this.bookView.alpha = 0.0f
        this.bookView.translationY = DensityUtils.dpToPx(236).toFloat()
        this.titleView.alpha = 0.0f
        if (this.isNearCurrent) {
            // Hiding the Lottie here is what lets handleOnShow detect that the book was never
            // shown and post the restore again.
            this.bookLottieView.visibility = View.GONE
        }
        if (this.isNearCurrent) {
            // Cancels any entry animation still waiting in the queue, so it cannot start on a page
            // that has just been reattached.
            this.handler.removeCallbacks(this.bookSlideRunnable)
            this.handler.removeCallbacks(this.titleFadeRunnable)
            this.handler.removeCallbacks(this.restoreRunnable)
            this.getTailPageViewModel()?.tailPageState?.pause()
        }
        // tailVisible is false only when refreshTailState found this page is not the last section,
        // which is also the only case that posts showLottieRunnable.
        if (this.getTailPageViewModel()?.tailVisible?.value == false) {
            this.handler.removeCallbacks(this.showLottieRunnable)
        }
    }

    /**
     * Undoes the EventBus registration made in bind and cancels the same pending Runnables as
     * onAttach. Unlike onAttach, it does not reset views or pause tailPageState.
     */
    override fun onRecycle() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6476).isSupported) {
            return
        }
        EventBusHelper.unregister(this)
        if (this.isNearCurrent) {
            this.handler.removeCallbacks(this.bookSlideRunnable)
            this.handler.removeCallbacks(this.titleFadeRunnable)
            this.handler.removeCallbacks(this.restoreRunnable)
        }
        if (this.getTailPageViewModel()?.tailVisible?.value == false) {
            this.handler.removeCallbacks(this.showLottieRunnable)
        }
    }

    /**
     * Both branches drop the pending restore. Only the not-paused branch pauses the book Lottie,
     * because a paused flag means that animation has already ended.
     */
    override fun handleOnHide() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6485).isSupported) {
            return
        }
        if (this.isNearCurrent) {
            this.handler.removeCallbacks(this.titleFadeRunnable)
            this.handler.removeCallbacks(this.bookSlideRunnable)
            if (this.isPaused) {
                this.handler.removeCallbacks(this.restoreRunnable)
            } else {
                this.handler.removeCallbacks(this.restoreRunnable)
                this.bookLottieView.pauseAnimation()
            }
            this.getTailPageViewModel()?.tailPageState?.pause()
        }
    }

    /**
     * Runs on the main thread for each FeedParamsStub posted while this holder is registered,
     * which is between bind and onRecycle. The event's contents are not read; only the button
     * margin is recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishAdaptation(event: FeedParamsStub) {
        if (PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 6468).isSupported) {
            return
        }
        updateNextButtonMargin()
    }

    /**
     * Called from bind and from setPageSelected, so the next-button state and isNearCurrent are
     * refreshed on each bind and on each selection.
     */
    private fun refreshTailState() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6467).isSupported) {
            return
        }
        // If the play-control view model is null, both sides of each comparison are null and
        // Kotlin's == makes isNearCurrent true. If only statusLive's value is null, it is false.
        this.isNearCurrent =
            (this.getPlayControlViewModel()?.statusLive?.value == this.getPlayControlViewModel()?.currentPosition?.plus(
                1
            ) || this.getPlayControlViewModel()?.statusLive?.value == this.getPlayControlViewModel()?.currentPosition?.minus(
                1
            ))
        this.bookTitleView.text = this.getAlbumItem()?.albumTitle
        // A missing section list is treated as empty.
        val sections = AlbumDetailCache.getSectionCards(
            this.getFeedDataViewModel()?.albumId ?: ""
        ) ?: ArrayList<AlbumCard>()
        // Example: with 5 sections, position 4 is the last one, so tailVisible becomes true and
        // the button is hidden. Position 2 shows the button and posts showLottieRunnable. With an
        // empty list only position -1 matches.
        this.getTailPageViewModel()?.tailVisible?.value =
            this.position + 1 == sections.size
        if (this.position + 1 == sections.size) {
            this.nextButton.visibility = View.GONE
        } else {
            this.nextButton.visibility = View.VISIBLE
            this.handler.post(this.showLottieRunnable)
        }
        this.titleView.text = getStringById(2131821127)
    }

    /**
     * Loads one cover URL twice: a normal load into coverView, and a second blurred load whose
     * bitmap is drawn by maskView.
     */
    private fun loadCover() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6472).isSupported) {
            return
        }
        // Placeholder image with rounded top corners
        val internal: (u) -> Unit = placeholder@{ configure ->
            if (PatchProxy.proxy(arrayOf<Any>(configure), this, changeQuickRedirect, false, 6463).isSupported) {
                return@placeholder
            }
            configure.b(2131231646)
            configure.a(
                com.bytedance.lighten.core.e.a().a(
                    com.bytedance.lighten.core.e.b_2(
                        DensityUtils.dpToPx(16.0).toFloat(),
                        DensityUtils.dpToPx(16.0).toFloat(),
                        0f,
                        0f
                    )
                ).a()
            )
        }
        // The URL is null when there is no card or the card has no albumId. loadImage is still
        // called in that case.
        val coverUrl =
            this.albumItem?.albumId?.let { AlbumDetailCache.getCoverUrl(it) }
        ImageLoaderKit.loadImage(
            this.coverView, coverUrl,
            "album_tail_page_cover", internal
        )
        // With no URL the blurred load is skipped, and maskView keeps whatever bitmap it was given
        // before.
        val imageModel = coverUrl ?: return
        imageModel.width
        // Blurred cover with rounded bottom corners, drawn into the mask view
        r.a(ImageUrlConverter.toImageModel(imageModel))
            .a(this.fragment.context)
            .a(com.bytedance.lighten.core.b_2(25, 1000))
            .a(w.CENTER)
            .a(com.bytedance.lighten.core.e.a().a(
                com.bytedance.lighten.core.e.b_2(
                    0f,
                    0f,
                    DensityUtils.dpToPx(16.0).toFloat(),
                    DensityUtils.dpToPx(16.0).toFloat()
                )
            ).a())
            .a(object : com.bytedance.lighten.core.c.e() {
                override fun a(bitmap: Bitmap?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(bitmap), this, changeQuickRedirect, false, 6462).isSupported) {
                        return
                    }
                    // A null bitmap is ignored. invalidate makes maskView redraw with the new
                    // bitmap.
                    if (bitmap != null) {
                        bitmap.setConfig(Bitmap.Config.ARGB_8888)
                        this@AlbumTailViewHolder.maskView.setBitmap(bitmap)
                        this@AlbumTailViewHolder.maskView.invalidate()
                    }
                }

                override fun a(error: Throwable?) {
                }
            })
    }

    override fun bindData(item: AlbumCard?, position: Int) {
        this.bind(item, position)
    }

    /**
     * albumItem and position are set before loadCover and refreshTailState because both read them.
     * The tailShown check works as follows: if it is true or the view model is null, it is cleared
     * to false and the views are left alone. Only when it was already false are the title and book
     * reset to their hidden start state, as in onAttach.
     */
    fun bind(albumItem: AlbumCard?, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(albumItem, position), this, changeQuickRedirect, false, 6473).isSupported) {
            return
        }
        this.albumItem = albumItem
        EventBusHelper.register(this)
        this.position = position
        this.bookLottieView.enableMergePathsForKitKatAndAbove(true)
        this.loadCover()
        this.refreshTailState()
        if (this.getTailPageViewModel()?.tailShown != false) {
            val tailPageViewModel: TeenAlbumTailPageVM? = this.getTailPageViewModel()
            if (tailPageViewModel != null) {
                tailPageViewModel.tailShown = false
            }
        } else {
            this.titleView.visibility = View.VISIBLE
            this.titleView.text = getStringById(2131821127)
            this.bookView.alpha = 0.0f
            this.bookView.translationY = DensityUtils.dpToPx(236).toFloat()
            this.titleView.alpha = 0.0f
        }
    }

    /**
     * Each view model is obtained from the fragment on first access and then cached by lazy.
     * isNearCurrent's initializer reads playControlViewModel during construction, so these
     * delegates must stay declared above it.
     */
    @get:JvmName("feedDataViewModelLazy")
    private val feedDataViewModel by lazy {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6456)
        if (proxyResult.isSupported) {
            proxyResult.result as TeenAlbumFeedDataViewModel?
        } else {
            TeenAlbumFeedDataViewModel.obtain(
                fragment
            )
        }
    }

    @get:JvmName("playControlViewModelLazy")
    private val playControlViewModel by lazy {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6464)
        if (proxyResult.isSupported) {
            proxyResult.result as TeenFeedPlayControlViewModel?
        } else {
            TeenFeedPlayControlViewModel.obtain(
                fragment
            )
        }
    }

    @get:JvmName("tailPageViewModelLazy")
    private val tailPageViewModel by lazy {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6465)
        if (proxyResult.isSupported) {
            proxyResult.result as TeenAlbumTailPageVM?
        } else {
            TeenAlbumTailPageVM.obtain(fragment)
        }
    }

    /**
     * The proxied result, when supported, replaces the cached view model for this call only.
     */
    private fun getFeedDataViewModel(): TeenAlbumFeedDataViewModel? {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6487)
        if (proxyResult.isSupported) {
            return proxyResult.result as TeenAlbumFeedDataViewModel?
        }
        return this.feedDataViewModel
    }

    private fun getPlayControlViewModel(): TeenFeedPlayControlViewModel? {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6478)
        if (proxyResult.isSupported) {
            return proxyResult.result as TeenFeedPlayControlViewModel?
        }
        return this.playControlViewModel
    }

    private fun getTailPageViewModel(): TeenAlbumTailPageVM? {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6481)
        if (proxyResult.isSupported) {
            return proxyResult.result as TeenAlbumTailPageVM?
        }
        return this.tailPageViewModel
    }

    /**
     * The lookups run once at construction, so these references stay fixed for the life of the
     * holder.
     */
    private val titleView: DmtTextView = this.itemView.findViewById(2131361925)
    private val coverView: SmartImageView = this.itemView.findViewById(2131361924)
    private val maskView: TeenBookMaskBezierView =
        this.itemView.findViewById(2131361921)
    private val bookTitleView: DmtTextView =
        this.itemView.findViewById(2131361917)
    private val bookLottieView: LottieAnimationView =
        this.itemView.findViewById(2131361916)
    private val bookView: FrameLayout = this.itemView.findViewById(2131361913)
    private val bookCoverView: View = this.itemView.findViewById(2131361915)
    private val nextButton: LinearLayout =
        this.itemView.findViewById(2131361922)
    private val tailLottieView: LottieAnimationView =
        this.itemView.findViewById(2131361920)
    /**
     * -1 marks a holder that has not been bound yet.
     */
    private var position: Int = -1

    /**
     * The animation starts at 0.5, so the title stays at the alpha set by onAttach or bind until
     * 340 ms have passed. It then rises to full alpha by 510 ms on a cubic-bezier curve.
     */
    private fun fadeInTitle() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6475).isSupported) {
            return
        }
        val interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1.0f)
        val animation = ObjectAnimator.ofFloat(this.titleView, "alpha", 0.5f, 1.0f)!!
        animation.duration = 170
        animation.interpolator = interpolator
        animation.setStartDelay(340)
        animation.start()
    }

    /**
     * The slide takes 350 ms after a 230 ms delay, so it ends 580 ms after starting. That matches
     * the 580 ms delay before setPageSelected posts restoreRunnable. The 130 ms alpha ramp runs
     * during the first part of the slide.
     */
    private fun slideInBook() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6486).isSupported) {
            return
        }
        val animation = ObjectAnimator.ofFloat(
            this.bookView,
            "translationY",
            DensityUtils.dpToPx(236).toFloat(),
            0.0f
        )!!
        animation.duration = 350
        val interpolator = DecelerateInterpolator(3.0f)
        animation.interpolator = interpolator
        val animation2 =
            ObjectAnimator.ofFloat(this.bookView, "alpha", 0.5f, 1.0f)!!
        animation2.duration = 130
        animation2.interpolator = LinearInterpolator()
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animation, animation2)
        animatorSet.setStartDelay(230)
        animatorSet.start()
    }

    /**
     * All Runnables go through this one Handler, so removeCallbacks with the same instance cancels
     * them from any lifecycle method.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Stored as fields so that post and removeCallbacks refer to the same instance.
     */
    private val titleFadeRunnable =
        Runnable {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6460).isSupported) {
                return@Runnable
            }
            this.fadeInTitle()
        }
    private val bookSlideRunnable =
        Runnable {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6457).isSupported) {
                return@Runnable
            }
            this.slideInBook()
        }
    /**
     * Reads isNearCurrent when it runs, not when it was posted.
     */
    private val restoreRunnable =
        Runnable {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6459).isSupported) {
                return@Runnable
            }
            this.playTailLottie(this.isNearCurrent)
        }
    /**
     * Starts false, and the only assignment is the book Lottie's end listener setting it to true.
     */
    private var isPaused = false

    // True when the current play position is right next to this page
    private var isNearCurrent =
        (this.getPlayControlViewModel()?.statusLive?.value == this.getPlayControlViewModel()?.currentPosition?.plus(
            1
        ) || this.getPlayControlViewModel()?.statusLive?.value == this.getPlayControlViewModel()?.currentPosition?.minus(
            1
        ))

    /**
     * A false argument does nothing. A true argument makes the book Lottie visible, limits it to
     * frames 0 to 123, plays it, and marks isPaused when it ends.
     */
    private fun playTailLottie(shouldPlay: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(if (shouldPlay) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 6484).isSupported) {
            return
        }
        if (shouldPlay) {
            with(this.bookLottieView) {
                this.visibility = View.VISIBLE
                setMinAndMaxFrame(0, 123)
                playAnimation()
                addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 6458).isSupported) {
                            return
                        }
                        this@AlbumTailViewHolder.isPaused = true
                    }
                })
            }
        }
    }

    /**
     * Loops the tail Lottie indefinitely. It is posted from refreshTailState and cancelled in
     * onAttach and onRecycle while tailVisible is false.
     */
    private val showLottieRunnable: Runnable =
        Runnable {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6466).isSupported) {
                return@Runnable
            }
            with(this.tailLottieView) {
                visibility = View.VISIBLE
                setRepeatCount(LottieDrawable.INFINITE)
                playAnimation()
            }
            this.tailLottieView.visibility = View.VISIBLE
        }

    /**
     * album_id is written even when null. event_module is only added if no earlier value exists.
     */
    override fun fillTrackParams(params: TrackParams) {
        if (PatchProxy.proxy(arrayOf<Any>(params), this, changeQuickRedirect, false, 6482).isSupported) {
            return
        }
        TrackReporter.run { params.addAwemeTrackParams(this@AlbumTailViewHolder.getAlbumItem()?.aweme) }
        params.put("album_id", this.getAlbumItem()?.albumId)
        params.putIfNull("event_module", "video_page")
    }

    /**
     * refreshTailState runs before the isNearCurrent check so the decision uses this selection's
     * positions. Pager scrolling is turned off only when the host activity is a FeedPagerHost.
     */
    override fun setPageSelected(i: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(i), this, changeQuickRedirect, false, 6471).isSupported) {
            return
        }
        this.getPlayControlViewModel()?.muteLive?.value = false
        this.refreshTailState()
        this.getPlayControlViewModel()?.quickActionController?.stop()
        this.getPlayControlViewModel()?.awemeLive?.value = null
        this.getPlayControlViewModel()?.subtitleLive?.value =
            this.albumItem?.section?.sectionId
        (this.fragment.activity as? FeedPagerHost)?.pager?.scrollEnabled = false
        if (this.isNearCurrent) {
            // The slide and the fade start together. Their own delays (230 ms and 340 ms) stagger
            // them, and the restore at 580 ms lands when the slide ends.
            this.handler.post(this.bookSlideRunnable)
            this.handler.post(this.titleFadeRunnable)
            this.handler.postDelayed(this.restoreRunnable, 580L)
            this.bookCoverView.visibility = View.GONE
            this.getTailPageViewModel()?.tailPageState?.restart()
        }
        val trackNode = TrackHelper.NodeRegistry.registerViewNode(
            this.itemView
        )
        // putIfNull keeps any album_id or event_module already on the registered node. Only
        // album_id is passed to the summary report.
        trackNode.trackParams.putIfNull(
            "album_id",
            this.getFeedDataViewModel()?.albumIdLive?.value ?: ""
        )
            .putIfNull("event_module", "video_page")
        TrackReporter.trackNodeSummary(
            trackNode,
            listOf("album_id")
        )
    }

    /**
     * Returns true only when the card's section type equals 99. A null card or section gives
     * false.
     */
    fun isEndingSection(aweme: AlbumCard?): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(aweme), this, changeQuickRedirect, false, 6477)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        return aweme?.section?.sectionType == 99
    }

    /**
     * Auto-play is requested only for cards that isEndingSection accepts.
     */
    override fun shouldAutoPlay(item: AlbumCard?): Boolean {
        return this.isEndingSection(item)
    }
}
