/*
 * Drives the album-feed overlay shown inside a host fragment (kyFragment). onViewPrepared binds
 * the views and click handlers and fills an episode list from AlbumDetailCache. That list scrolls
 * in step with the host's ViewPager. onLazyInit observes view models shared through kyFragment to
 * toggle the bottom bar and the challenge animation. introShown and pkStatusLocked stop the
 * subtitle observer from restarting the animation, while pendingPkRefresh carries a matching PK
 * result event from EventBus to the next onResume, which replays the animation. Most methods and
 * listeners first call PatchProxy.proxy with their own number and return at once when it reports
 * isSupported.
 */
package com.bytedance.mivezo.m_album_feed.fragment.component

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.router.h
import com.bytedance.mivezo.common_feed.fragment.component.FeedComponentFragment
import com.bytedance.mivezo.common_feed.fragment.component.FeedComponentHost
import com.bytedance.mivezo.common_feed.track.TrackReporter
import com.bytedance.mivezo.common_feed.ui.widget.appear.AppearCallback
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.ultraman.common_feed.viewmodel.TeenFeedRefreshActionViewModel
import com.bytedance.mivezo.i_settings.flags.SettingsState
import com.bytedance.ultraman.i_settings.services.TimeLimitServiceProxy
import com.bytedance.mivezo.m_album_feed.R
import com.bytedance.mivezo.m_album_feed.cache.AlbumDetailCache
import com.bytedance.mivezo.m_album_feed.ui.adapter.EpisodeAdapter
import com.bytedance.mivezo.m_album_feed.ui.view.FollowRecyclerView
import com.bytedance.mivezo.m_album_feed.ui.view.TeenAlbumChallengeGuideView
import com.bytedance.mivezo.m_album_feed.ui.view.TeenAlbumFeedKnowledgeListDialog2
import com.bytedance.mivezo.m_album_feed.viewmodel.TeenAlbumFeedDataViewModel
import com.bytedance.mivezo.m_album_feed.viewmodel.TeenAlbumFeedGuideControlViewModel
import com.bytedance.mivezo.m_settings.dialog.DialogHelper
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper
import com.bytedance.mivezo.qa_pk_api.event.PKResultSubmitEvent
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.mivezo.utils.MainHandlerUtils
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.setVisible
import com.bytedance.ultraman.utils.track.TrackHelper
import com.bytedance.mivezo.utils.track.withReferrerTrackNode
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TeenAlbumFeedFragment : FeedComponentFragment(), AppearCallback {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        /**
         * Calls dialog.show() first, then hands the dialog to DialogHelper: with the BOTTOM_SHEET
         * style when it is a BottomSheetDialog, otherwise with a null style.
         */
        @JvmStatic
        fun showDialog(dialog: TeenAlbumFeedKnowledgeListDialog2) {
            if (PatchProxy.proxy(arrayOf(dialog), null, patchRedirect, true, 5751).isSupported) return

            dialog.show()

            when (dialog) {
                is BottomSheetDialog -> {
                    DialogHelper.show(dialog, EyeProtectionHelper.DialogStyle.BOTTOM_SHEET)
                }
                else -> {
                    DialogHelper.show(dialog, null)
                }
            }

        }
    }

    /**
     * Each view model is created with kyFragment as owner, so it shares its instance with anything
     * else using that owner. The lazy value is computed once: if first read while kyFragment is
     * null, it stays null and every step using it is skipped.
     */
    private val refreshViewModel: TeenFeedRefreshActionViewModel? by lazy {
        kyFragment?.let { ViewModelProvider(it)[TeenFeedRefreshActionViewModel::class.java] }
    }
    private val dataViewModel: TeenAlbumFeedDataViewModel? by lazy {
        kyFragment?.let { ViewModelProvider(it)[TeenAlbumFeedDataViewModel::class.java] }
    }
    private val guideViewModel: TeenAlbumFeedGuideControlViewModel? by lazy {
        kyFragment?.let { ViewModelProvider(it)[TeenAlbumFeedGuideControlViewModel::class.java] }
    }
    private val playViewModel: TeenFeedPlayControlViewModel? by lazy {
        kyFragment?.let { ViewModelProvider(it)[TeenFeedPlayControlViewModel::class.java] }
    }
    /**
     * Built from view on first use, so it must not be touched before the fragment's view exists.
     */
    private val challengeGuideView by lazy { TeenAlbumChallengeGuideView(view) }
    // Set when a PK result newly passes the challenge; the animation is replayed on the next resume
    private var pendingPkRefresh:Boolean = false
    // True while the icon for a not yet passed challenge is shown
    private var introShown: Boolean = false
    // True while the icon for a passed challenge is shown
    private var pkStatusLocked: Boolean = false
    /**
     * These five views are assigned in onViewPrepared and stay null until then, so every use goes
     * through a safe call.
     */
    private var clickLayout: ConstraintLayout? = null
    private var followRecyclerView: FollowRecyclerView? = null
    private var lottieView: LottieAnimationView? = null
    private var coverImage: ImageView? = null
    private var bottomBarLayout: ConstraintLayout? = null

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * Hides the challenge guide content. It is also called when muteLive turns false and whenever
     * guideViewModel.completedLive changes.
     */
    override fun disappear() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 5754).isSupported) return

        challengeGuideView.hideContent()
    }

    /**
     * Reports whether the challenge guide popup is showing; when PatchProxy supplies a result,
     * that value is cast to Boolean and returned instead.
     */
    override fun isAppeared(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 5753)
        if (result.isSupported) return result.result as Boolean

        return challengeGuideView.isPopupShowing()

    }

    /**
     * Acts only when a PK event set pendingPkRefresh and the album still has a challenge section.
     * If albumId or the section is missing, it returns before the flag is cleared, so the flag
     * waits for a later resume.
     */
    override fun onResume() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 5752).isSupported) return

        super.onResume()
        val albumId = dataViewModel?.albumId ?: return
        val challengeSection = AlbumDetailCache.findChallengeSection(albumId) ?: return
        if (pendingPkRefresh) {
            // Cleared before the subtitle check, so one event causes at most one replay even when
            // the check below returns.
            pendingPkRefresh = false
            // While the challenge section itself is the current subtitle, the subtitle observer
            // keeps the icon hidden, so nothing is replayed.
            if (challengeSection.section?.sectionId == playViewModel?.subtitleLive?.value) return
            introShown = false
            // Setting pkStatusLocked makes the subtitle observer's pkStatus 2 branch return early,
            // so it cannot jump the animation to its end frame while the delayed replay is
            // pending.
            pkStatusLocked = true
            // The replay runs on the main handler 500 ms after resume.
            MainHandlerUtils.mainHandler.postDelayed(object : Runnable {
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun run() {
                    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5739).isSupported) return

                    coverImage?.setVisible(true)
                    lottieView?.apply {
                        visibility = View.VISIBLE
                        // Limits playback to frames 2 to 118; repeatCount 0 means the range plays
                        // once.
                        setMinAndMaxFrame(2, 118)
                        repeatCount = 0
                        e()
                    }
                }
            }, 500)
        }
    }

    /**
     * Fills the episode list once and refreshes it whenever the host reports refreshType 0. Both
     * paths use the same rule: the names of the album's section cards in cache order, without
     * cards whose sectionType is 99, or an empty list when the cache has none.
     */
    private fun setupEpisodeList() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 5743).isSupported) return

        val episodeAdapter = EpisodeAdapter()
        followRecyclerView?.adapter = episodeAdapter
        followRecyclerView?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        episodeAdapter.setItems(AlbumDetailCache.getSectionCards(dataViewModel?.albumId ?: "")?.filter { it.section?.sectionType != 99 }
            ?.map { it.section?.name } ?: emptyList())

        (kyFragment as? FeedComponentHost)?.viewPager?.let {
            // Keeps the list's scroll in step with the host pager. Page position p with fraction f
            // puts row p at the top, shifted up by f times 48 dp. For example, at density 3,
            // dpToPx(48) is 144 px, so position 2 with offset 0.5 gives
            // scrollToPositionWithOffset(2, -72).
            it.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    if (PatchProxy.proxy(
                            arrayOf(
                                position,
                                positionOffset,
                                positionOffsetPixels
                            ), this, changeQuickRedirect, false, 5731
                        ).isSupported
                    ) return
                    (followRecyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                        position,
                        -(positionOffset * DensityUtils.dpToPx(48)).toInt()
                    )
                }

                override fun onPageSelected(position: Int) {
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
        }
        // Observes with kyFragment as lifecycle owner, so the observer follows the host's
        // lifecycle rather than this component's.
        kyFragment?.let { fragment ->
            refreshViewModel?.refreshType?.observe(fragment, object : Observer<Int?> {
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onChanged(t: Int?) {
                    if (PatchProxy.proxy(arrayOf(t), this, changeQuickRedirect, false, 5730).isSupported) {
                        return
                    }
                    // A null refreshType counts as -1, so only an explicit 0 reloads the items.
                    if ((t ?: -1) == 0) {
                        episodeAdapter.setItems(
                            AlbumDetailCache.getSectionCards(dataViewModel?.albumId ?: "")
                                ?.filter { it.section?.sectionType != 99 }
                                ?.map { it.section?.name } ?: emptyList()
                        )
                    }
                }

            })
        }
    }

    /**
     * Registers five observers on kyFragment's lifecycle: refresh type, subtitle, mute, volume and
     * guide completion. Nothing is registered while kyFragment is null.
     */
    override fun onLazyInit() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 5744).isSupported) return

        kyFragment?.let { fragment ->
            refreshViewModel?.refreshType?.observe(fragment, object : Observer<Int?> {
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onChanged(t: Int?) {
                    if (PatchProxy.proxy(arrayOf(t), this, changeQuickRedirect, false, 5732).isSupported) {
                        return
                    }
                    // On refreshType 0 the bottom bar is shown, the knowledge list opens if the
                    // host's show_dialog argument is true, and the challenge icon follows whether
                    // a challenge section exists. Any other value, including null, hides the bar.
                    if ((t ?: -1) == 0) {
                        bottomBarLayout?.setVisibility(View.VISIBLE)
                        if (this@TeenAlbumFeedFragment.kyFragment?.arguments?.getBoolean("show_dialog") == true) {
                            openKnowledgeList(true)
                        }
                        // Returning here leaves the icon visibility unchanged, but only after the
                        // bar was shown and the dialog possibly opened.
                        val albumId = dataViewModel?.albumId ?: return
                        val challengeSection = AlbumDetailCache.findChallengeSection(albumId)
                        lottieView?.setVisible(challengeSection != null)
                        coverImage?.setVisible(challengeSection != null)
                        val sectionList = AlbumDetailCache.getSectionCards(albumId)
                        // The starting section is the host's force_section_id argument if present,
                        // otherwise the latest section id that AlbumDetailCache holds for
                        // albumIdLive's value.
                        var initialSection = this@TeenAlbumFeedFragment.kyFragment?.arguments?.getString("force_section_id")
                        if (initialSection == null) {
                            initialSection = AlbumDetailCache.getLatestSectionId(dataViewModel?.albumIdLive?.value ?: "")
                        }
                        // The bar shown above is hidden again when the starting section is a card
                        // with sectionType 99; the loop only hides and never shows.
                        sectionList?.forEachIndexed { index, albumCard ->
                            if (albumCard.section?.sectionType == 99 && albumCard.section?.sectionId == initialSection) {
                                bottomBarLayout?.setVisibility(View.GONE)
                            }
                        }
                    } else {
                        bottomBarLayout?.setVisibility(View.GONE)
                    }
                }

            })
            // Decides the challenge icon state on each subtitle change. The icon is hidden and
            // both flags are cleared when there is no challenge section or the challenge section
            // is the current subtitle. Otherwise the pkStatus branch runs only once until a flag
            // is reset.
            playViewModel?.subtitleLive?.observe(fragment, object : Observer<String?> {
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onChanged(t: String?) {
                    if (PatchProxy.proxy(
                            arrayOf(t),
                            this,
                            changeQuickRedirect,
                            false,
                            5733
                        ).isSupported
                    ) {
                        return
                    }
                    val albumId = dataViewModel?.albumId ?: return
                    val albumCard = AlbumDetailCache.findChallengeSection(albumId) ?: kotlin.run {
                        introShown = false
                        pkStatusLocked = false
                        lottieView?.setVisible(false)
                        coverImage?.setVisible(false)
                        return
                    }
                    if (albumCard.section?.sectionId == t) {
                        introShown = false
                        pkStatusLocked = false
                        lottieView?.setVisible(false)
                        coverImage?.setVisible(false)
                        return
                    }
                    // For example, with pkStatus 1 the first subtitle sets introShown and plays up
                    // to frame 1, and later subtitles return early. If pkStatus then becomes 2,
                    // the 2 branch runs once and sets the progress to the end of the 2 to 118
                    // range.
                    when (albumCard.section?.challenge?.pkStatus) {
                        2 -> {
                            // Also returns while onResume's delayed replay is pending, because
                            // onResume sets this flag first.
                            if (pkStatusLocked) return

                            introShown = false
                            pkStatusLocked = true
                            coverImage?.setVisible(true)
                            lottieView?.apply {
                                visibility = View.VISIBLE
                                setMinAndMaxFrame(2, 118)
                                j()
                                progress = 1.0F
                            }
                        }
                        else -> {
                            // Blocks a restart of the frame 1 animation until introShown is reset
                            // by a hidden icon or a PK event.
                            if (introShown) return

                            introShown = true
                            pkStatusLocked = false
                            coverImage?.setVisible(true)
                            lottieView?.apply {
                                visibility = View.VISIBLE
                                setMaxFrame(1)
                                e()
                            }
                        }
                    }
                }

            })
            playViewModel?.muteLive?.observe(fragment, object : Observer<Boolean> {
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onChanged(t: Boolean) {
                    if (PatchProxy.proxy(
                            arrayOf(t),
                            this,
                            changeQuickRedirect,
                            false,
                            5734
                        ).isSupported
                    ) {
                        return
                    }

                    // Muted shows the bar. Unmuted makes it INVISIBLE, which keeps its layout
                    // space unlike GONE, and also hides the guide content.
                    if (t) {
                        bottomBarLayout?.visibility = View.VISIBLE
                    } else {
                        bottomBarLayout?.visibility = View.INVISIBLE
                        this@TeenAlbumFeedFragment.disappear()
                    }
                }

            })
            playViewModel?.volumeLive?.observe(fragment, object : Observer<Float> {
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onChanged(t: Float) {
                    if (PatchProxy.proxy(
                            arrayOf(t),
                            this,
                            changeQuickRedirect,
                            false,
                            5735
                        ).isSupported
                    ) {
                        return
                    }
                    // The bar's alpha takes the volume value directly; a volume of 0.5 makes it
                    // half transparent.
                    bottomBarLayout?.let {
                        it.alpha = t
                    }
                }

            })
            guideViewModel?.completedLive?.observe(fragment, object : Observer<Boolean?> {
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onChanged(t: Boolean?) {
                    if (PatchProxy.proxy(
                            arrayOf(t),
                            this,
                            changeQuickRedirect,
                            false, 5736
                        ).isSupported
                    ) {
                        return
                    }
                    // Any change of completedLive, whether true, false or null, hides the guide
                    // content.
                    this@TeenAlbumFeedFragment.disappear()
                }

            })
        }
    }

    /**
     * Views must be bound before setupEpisodeList runs at the end, because that method sets the
     * adapter on followRecyclerView.
     */
    override fun onViewPrepared(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 5745).isSupported) return

        clickLayout = view.findViewById(R.id.clickLayout)
        followRecyclerView = view.findViewById(R.id.followRecyclerView)
        lottieView = view.findViewById(R.id.animK)
        coverImage = view.findViewById(R.id.coverImage)
        bottomBarLayout = view.findViewById(R.id.bottomBarLayout)
        clickLayout?.setOnClickListener(object : View.OnClickListener {
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 5737).isSupported) return

                // When isDebounced returns null the click is dropped.
                view.isDebounced() ?: return
                // While SettingsState.firstFlag is true, the click is passed to
                // TimeLimitServiceProxy.handleShouldLock and the list is not opened.
                if (SettingsState.firstFlag.value == true) {
                    TimeLimitServiceProxy.handleShouldLock()
                    return
                }
                // Marks the guide as enabled, then opens the list with isFromOpen false so the
                // footer tracking in openKnowledgeList runs.
                guideViewModel?.enabledLive?.value = true
                openKnowledgeList(false)
            }
        })
        lottieView?.setOnClickListener(object : View.OnClickListener {
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun onClick(v: View) {
                if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 5738).isSupported) return

                v.isDebounced() ?: return
                // The click needs the host to be a FeedComponentHost with a non-null rootView;
                // otherwise it is ignored.
                if (kyFragment !is FeedComponentHost) return
                val rootView = (kyFragment as FeedComponentHost).rootView ?: return
                // Passes the context, the //pk/entrance route, the album id under album_id and the
                // host root view as referrer node.
                h.a(requireContext(), "//pk/entrance")
                    .a("album_id", dataViewModel?.albumId)
                    .withReferrerTrackNode(rootView)
                    .a()
            }

        })
        setupEpisodeList()
    }

    /**
     * Shows the challenge guide popup, anchored to the animation view at 118 by 49 dp, only when
     * the album has a challenge section.
     */
    override fun onEntryPrepared(callback: () -> Unit) {
        if (PatchProxy.proxy(arrayOf(callback), this, patchRedirect, false, 5747).isSupported) return

        if (AlbumDetailCache.findChallengeSection(dataViewModel?.albumId ?: "") != null) {
            challengeGuideView.showAtAnchor(
                anchor = lottieView,
                width = DensityUtils.dpToPx(118),
                height = DensityUtils.dpToPx(49)
            )
        }
    }

    /**
     * Needs both kyFragment and its activity, otherwise nothing happens. The track node comes from
     * the host root view and may be null, in which case tracking calls are skipped by the safe
     * calls.
     */
    private fun openKnowledgeList(isFromOpen: Boolean) {
        if (PatchProxy.proxy(arrayOf(isFromOpen), this, patchRedirect, false, 5748).isSupported) return

        val fragment = kyFragment ?: return
        val activity = fragment.activity ?: return

        val pageNode = (fragment as? FeedComponentHost)?.rootView?.let {
            TrackHelper.NodeRegistry.registerViewNode(it)
        }
        val dialog = TeenAlbumFeedKnowledgeListDialog2(activity, fragment, pageNode)
        showDialog(dialog)

        // Only a user click passes false. Opening from the show_dialog argument passes true and
        // skips the show_album_id footer report.
        if (!isFromOpen) {
            pageNode?.trackParams?.putIfNull(
                "show_album_id",
                dataViewModel?.albumIdLive?.value ?: ""
            )
            TrackReporter.trackNodeFooter(pageNode, listOf("show_album_id"))
        }
    }

    /**
     * Runs on the main thread for every PKResultSubmitEvent. It updates the cached challenge only
     * when the event's album and section match the cached challenge section.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePkResultEvent(event: PKResultSubmitEvent): Unit {
        if (PatchProxy.proxy(arrayOf(event), this, patchRedirect, false, 5760).isSupported) return

        val albumId = dataViewModel?.albumId ?: return
        val albumCard = AlbumDetailCache.findChallengeSection(albumId) ?: return
        // Checked before the copy below overwrites pkStatus. For example, cached pkStatus 1 and
        // event pkStatus 2 set pendingPkRefresh; a second event with status 2 finds the cache
        // already at 2 and sets nothing.
        if (albumCard.albumId == event.albumId && albumCard.section?.sectionId == event.sectionId &&
            albumCard.section?.challenge?.pkStatus != 2 && event.pkStatus == 2){
            pendingPkRefresh = true
        }
        if (albumCard.albumId == event.albumId && albumCard.section?.sectionId == event.sectionId) {
            albumCard.section?.challenge?.apply {
                // challengeSectionStatus is always set to 2 and changeStatus to 1. The other
                // fields are copied from the event.
                this.challengeSectionStatus = 2
                this.attendedCount = event.attendedCount
                this.bestScore = event.bestScore
                this.totalScore = event.totalScore
                this.pkStatus = event.pkStatus
                this.scoreStatus = event.scoreStatus
                this.bestNum = event.bestNum
                this.totalNum = event.totalNum
                this.changeStatus = 1
            }
        }
        // Reset for every event, even one that does not match, so the next subtitle change redraws
        // the icon from the updated cache.
        introShown = false
        pkStatusLocked = false
    }
}
