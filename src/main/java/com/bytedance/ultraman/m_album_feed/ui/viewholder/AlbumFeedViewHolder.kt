/*
 * Binds an AlbumCard into one page of a pager feed and drives the challenge entrance on that page
 * through a ChallengeButtonHolder presenter. Four view models come from the owning fragment
 * through lazy wrappers and are read through getters. Two of them are read while the presenter is
 * built, and the others are used when the page is selected or tracking params are filled. bindData
 * stores the card and position, registers the holder on the event bus and hands the PK result to
 * the presenter, while onRecycle releases the presenter and unregisters. Every method first calls
 * PatchProxy.proxy with its own index; when that result is supported, the method returns it, or
 * returns at once, without running its body.
 */
package com.bytedance.ultraman.m_album_feed.ui.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.common_feed.activity.component.FeedPagerHost
import com.bytedance.mivezo.common_feed.api.params.FeedParamsStub
import com.bytedance.ultraman.common_feed.core.FeedItemHolder
import com.bytedance.mivezo.common_feed.track.TrackReporter
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.ultraman.m_album_feed.R
import com.bytedance.mivezo.m_album_feed.cache.AlbumCard
import com.bytedance.mivezo.m_album_feed.ui.challenge.ChallengeButtonHolder
import com.bytedance.mivezo.m_album_feed.ui.viewmodel.TeenAlbumChallengeVM
import com.bytedance.mivezo.m_album_feed.viewmodel.TeenAlbumFeedDataViewModel
import com.bytedance.mivezo.m_album_feed.viewmodel.TeenAlbumFeedGuideControlViewModel
import com.bytedance.mivezo.qa_pk_api.PKServiceProxy
import com.bytedance.mivezo.qa_pk_api.event.PKFlagHolder
import com.bytedance.mivezo.qa_pk_api.event.PKResultSubmitEvent
import com.bytedance.ultraman.uikits.adaptation.AdaptationManager
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.track.TrackHelper
import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.mivezo.utils.track.TrackParamsFiller
import com.bytedance.mivezo.utils.track.setTrackModel
import com.ss.android.ugc.aweme.utils.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds the card, its pager position and the presenter, and in init registers itself as the track
 * model of itemView so that it can supply tracking params for that view.
 */
class AlbumFeedViewHolder(private val itemView: View, private val fragment: KyBaseFragment) :
        FeedItemHolder<AlbumCard>, TrackParamsFiller {
    /**
     * Supplier for kotlin.lazy: the view model is obtained from the holder's fragment on first
     * read, and that value, null included, is then kept for the life of the holder.
     */
    private class DataViewModelLazy(private val holder: AlbumFeedViewHolder) :
            Function0<TeenAlbumFeedDataViewModel?> {
        fun loadDataViewModel(): TeenAlbumFeedDataViewModel? {
            val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 6403)
            if (result.isSupported) {
                return result.result as TeenAlbumFeedDataViewModel?
            }
            return TeenAlbumFeedDataViewModel.obtain(holder.fragment)
        }

        override operator fun invoke() = loadDataViewModel()

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Same lazy-supplier pattern as DataViewModelLazy, here for the guide control view model used
     * when the page is selected.
     */
    private class GuideControlViewModelLazy(private val holder: AlbumFeedViewHolder) :
            Function0<TeenAlbumFeedGuideControlViewModel?> {
        fun loadGuideControlViewModel(): TeenAlbumFeedGuideControlViewModel? {
            val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 6404)
            if (result.isSupported) {
                return result.result as TeenAlbumFeedGuideControlViewModel?
            }
            return TeenAlbumFeedGuideControlViewModel.obtain(holder.fragment)
        }

        override operator fun invoke() = loadGuideControlViewModel()

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Same lazy-supplier pattern, for the play control view model used in setPageSelected and
     * fillTrackParams.
     */
    private class PlayControlViewModelLazy(private val holder: AlbumFeedViewHolder) :
            Function0<TeenFeedPlayControlViewModel?> {
        fun loadPlayControlViewModel(): TeenFeedPlayControlViewModel? {
            val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 6405)
            if (result.isSupported) {
                return result.result as TeenFeedPlayControlViewModel?
            }
            return TeenFeedPlayControlViewModel.obtain(holder.fragment)
        }

        override operator fun invoke() = loadPlayControlViewModel()

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Same lazy-supplier pattern, for the challenge view model whose state is handed to the
     * presenter at construction.
     */
    private class ChallengeViewModelLazy(private val holder: AlbumFeedViewHolder) :
            Function0<TeenAlbumChallengeVM?> {
        fun loadChallengeViewModel(): TeenAlbumChallengeVM? {
            val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 6406)
            if (result.isSupported) {
                return result.result as TeenAlbumChallengeVM?
            }
            return TeenAlbumChallengeVM.obtain(holder.fragment)
        }

        override operator fun invoke() = loadChallengeViewModel()

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Kotlin's lazy is synchronized by default, so each obtain call runs at most once per holder,
     * even if the first read comes from two threads.
     */
    private val dataViewModelLazy = kotlin.lazy(DataViewModelLazy(this))
    private val playControlViewModelLazy = kotlin.lazy(PlayControlViewModelLazy(this))
    private val challengeViewModelLazy = kotlin.lazy(ChallengeViewModelLazy(this))
    private val guideControlViewModelLazy = kotlin.lazy(GuideControlViewModelLazy(this))

    /**
     * Stays -1 until bindData sets it. fillTrackParams reports position + 1, so an unbound holder
     * reports 0 and position 2 reports 3.
     */
    private var position: Int = -1

    override fun getPosition(): Int = position

    override fun getContentView() = itemView
    /**
     * Built during construction, so the dataViewModel and challengeViewModel getters run here and
     * obtain both view models from the fragment. The album id and challenge state are the values
     * they hold at this moment.
     */
    private val presenter = ChallengeButtonHolder(
            itemView,
            fragment.activity,
            dataViewModel?.albumId,
            challengeViewModel?.getChallengeState()
    )
    override var item: AlbumCard? = null

    /**
     * Pairs with bindData: releases the presenter and unregisters the holder from the event bus it
     * joined there.
     */
    override fun onRecycle() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 6413).isSupported) {
            return
        }
        presenter.release()
        EventBusHelper.unregister(this)
    }

    /**
     * Calls onDismiss and onRecycle on the presenter before onShow, in that order, each time the
     * holder is attached.
     */
    override fun onAttach() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 6412).isSupported) {
            return
        }
        presenter.onDismiss()
        presenter.onRecycle()
        presenter.onShow()
    }

    override fun onDetach() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 6407).isSupported) {
            return
        }
        super.onDetach()
        presenter.onRecycle()
    }

    override fun handleOnHide() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 6419).isSupported) {
            return
        }
        presenter.onDismiss()
    }

    override fun handleOnShow() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 6416).isSupported) {
            return
        }
        presenter.onExposure()

        // The enter_method value is whatever was set as the R.id.enter_method tag on itemView,
        // possibly null, and it is reported together with section_id.
        val viewNode = TrackHelper.NodeRegistry.registerViewNode(itemView)
        viewNode.trackParams.put("enter_method", itemView.getTag(R.id.enter_method))
        TrackReporter.trackNodeDetail(viewNode, listOf("section_id", "enter_method"))
    }

    /**
     * Runs after presenter is constructed, because property initializers and init blocks run in
     * declaration order. The layout is adjusted once for the adaptation mode current at creation.
     */
    init {
        setTrackModel(itemView, this)
        updateChallengeLayout()
    }

    /**
     * Getter with no backing field: each read passes PatchProxy first and otherwise returns the
     * cached lazy value.
     */
    private val dataViewModel: TeenAlbumFeedDataViewModel?
        get() {
            val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 6422)
            if (result.isSupported) {
                return result.result as TeenAlbumFeedDataViewModel?
            }
            return dataViewModelLazy.value
        }

    private val playControlViewModel: TeenFeedPlayControlViewModel?
        get() {
            val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 6415)
            if (result.isSupported) {
                return result.result as TeenFeedPlayControlViewModel?
            }
            return playControlViewModelLazy.value
        }

    private val challengeViewModel: TeenAlbumChallengeVM?
        get() {
            val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 6409)
            if (result.isSupported) {
                return result.result as TeenAlbumChallengeVM?
            }
            return challengeViewModelLazy.value
        }

    private val guideControlViewModel: TeenAlbumFeedGuideControlViewModel?
        get() {
            val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 6421)
            if (result.isSupported) {
                return result.result as TeenAlbumFeedGuideControlViewModel?
            }
            return guideControlViewModelLazy.value
        }

    /**
     * Mode 0 picks the plain back drawable, and any other mode picks the iphone_x variant.
     */
    private fun updateChallengeLayout() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 6424).isSupported) {
            return
        }
        val isAdaptation = AdaptationManager.getAdaptationMode()
        val challengeLayout = itemView.findViewById<FrameLayout>(R.id.stub_inflate_answer_layout)
        val backIcon = itemView.findViewById<ImageView>(R.id.challenge_back_icon)

        if (isAdaptation == 0) {
            backIcon.setImageResource(R.drawable.bg_task_black_back)
        } else {
            backIcon.setImageResource(R.drawable.bg_task_black_back_iphone_x)
        }
        (challengeLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            adjustBottomMargin(this, isAdaptation)
            challengeLayout.layoutParams = this
        }
    }

    /**
     * Delivered on the main thread, so the view changes in updateChallengeLayout happen there. The
     * adaptation mode is read again on each event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishAdaptationChallenge(event: FeedParamsStub) {
        if (PatchProxy.proxy(
                        arrayOf(event),
                        this,
                        changeQuickRedirect,
                        false,
                        6408
                ).isSupported) {
            return
        }
        updateChallengeLayout()
    }

    /**
     * With no thread mode given, EventBus delivers on the posting thread. This handler and the one
     * below receive events only while registered, that is, between bindData and onRecycle.
     */
    @Subscribe
    fun receivePkResultEvent(event: PKResultSubmitEvent) {
        if (PatchProxy.proxy(
                        arrayOf(event),
                        this,
                        changeQuickRedirect,
                        false,
                        6423
                ).isSupported) {
            return
        }
        presenter.onPkResultSubmitted(event)
    }

    @Subscribe
    fun receiveStopAnimationEvent(event: PKFlagHolder) {
        if (PatchProxy.proxy(
                        arrayOf(event),
                        this,
                        changeQuickRedirect,
                        false,
                        6417
                ).isSupported) {
            return
        }
        presenter.onHide()
    }

    override fun setPageSelected(oldPosition: Int) {
        if (PatchProxy.proxy(
                        arrayOf(oldPosition),
                        this,
                        changeQuickRedirect,
                        false,
                        6410
                ).isSupported) {
            return
        }
        // On selection the steps run in this order: mute playback, reset the guide to step -1 and
        // mark it completed, then stop quick actions, clear the current aweme and set this card's
        // section id as the subtitle. A null view model or LiveData skips its step.
        playControlViewModel?.apply {
            muteLive?.value = true
        }
        guideControlViewModel?.apply {
            lastStep = -1
            completedLive?.value = true
        }
        playControlViewModel?.apply {
            quickActionController?.stop()
            awemeLive?.value = null
            subtitleLive?.value = item?.section?.sectionId
        }
        // Disables pager swiping only when the host activity is a FeedPagerHost; nothing in this
        // class turns it back on.
        val activity = fragment.activity
        if (activity is FeedPagerHost) {
            (activity as? FeedPagerHost)?.pager?.scrollEnabled = false
        }

        presenter.resumePulse()
        presenter.onExposure()
    }

    override fun fillTrackParams(track: TrackParams) {
        if (PatchProxy.proxy(
                        arrayOf(track),
                        this,
                        changeQuickRedirect,
                        false,
                        6418
                ).isSupported) {
            return
        }

        // Evaluated on every call, from the presenter's current section state.
        val challengeType = if (presenter.isChallengeSection()) "add_now" else "try_again"

        // album_id, album_title and album_third_tag go through put, and the other keys go through
        // putIfNull. album_third_tag falls back to an empty string when any link from the view
        // model to labelNameList is null.
        track.putIfNull("is_in_album", "true")
        track.put("album_id", item?.albumId)
        track.put("album_title", item?.albumTitle)
        track.put(
                "album_third_tag",
                playControlViewModel?.quickActionController?.currentAweme?.albumKnowledgeBrief?.labelNameList ?: ""
        )
        track.putIfNull("enter_position", position + 1)
        track.putIfNull("event_module", "pk_enter_page")
        track.putIfNull("section_id", item?.section?.sectionId)
        track.putIfNull("type", challengeType)
    }

    override fun shouldAutoPlay(albumCard: AlbumCard?): Boolean {
        val result = PatchProxy.proxy(
                arrayOf(albumCard),
                this,
                changeQuickRedirect,
                false,
                6414
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Auto-play happens only when the section type is exactly 4. A null card or section yields
        // null, which is not equal to 4, so the result is false.
        return albumCard?.section?.sectionType == 4
    }

    override fun bindData(albumCard: AlbumCard?, position: Int) {
        if (PatchProxy.proxy(
                        arrayOf(albumCard, Integer.valueOf(position)),
                        this,
                        changeQuickRedirect,
                        false,
                        6411
                ).isSupported) {
            return
        }
        // Stores item and position for fillTrackParams and setPageSelected. The PK lookup below is
        // skipped, and null is passed to bindChallenge, when the data view model or its album id
        // is null.
        item = albumCard
        EventBusHelper.register(this)
        this.position = position
        // The album's challenge as the album cache stored it for the PK service, as the PK entrance reads it.
        presenter.bindChallenge(dataViewModel?.albumId?.let { PKServiceProxy.fetchPkResultData(it) })
    }

    // Moves the container up by 64dp in mode 0 and back down otherwise, using 75dp as the threshold
    private fun adjustBottomMargin(marginLayoutParams: ViewGroup.MarginLayoutParams, isAdaptation: Int) {
        // Worked example: a 20dp margin in mode 0 is below 75dp, so it becomes 84dp. A second call
        // leaves 84dp alone since it is no longer below 75, and a later non-zero mode takes it
        // back to 20dp. Margins of 75dp or more are left alone in mode 0, so repeated calls never
        // stack.
        if (PatchProxy.proxy(
                        arrayOf(marginLayoutParams, Integer.valueOf(isAdaptation)),
                        this,
                        changeQuickRedirect,
                        false,
                        6420
                ).isSupported) {
            return
        }
        if (isAdaptation == 0) {
            if (marginLayoutParams.bottomMargin < DensityUtils.dpToPx(75)) {
                marginLayoutParams.bottomMargin += DensityUtils.dpToPx(64)
            }
        } else {
            if (marginLayoutParams.bottomMargin >= DensityUtils.dpToPx(75)) {
                marginLayoutParams.bottomMargin -= DensityUtils.dpToPx(64)
            }
        }
    }

    /**
     * Shared by every instance and passed to each PatchProxy.proxy call in the outer class; it is
     * declared null.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
