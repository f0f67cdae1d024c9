/*
 * Shows an album feed page that hosts an embedded wiki view, fills it with suggestion words taken
 * from the card section's questions, and adds a scroll guide. bindData builds and attaches a fresh
 * wiki view. setPageSelected activates the wiki, plays a guide audio clip, turns off pager swiping
 * and, if later sections remain, reveals a looping guide animation. handleOnHide, onAttach and
 * loss of window focus deactivate the wiki and release the audio player, and onRecycle detaches
 * the wiki view. Event-bus registration runs from bindData to onRecycle so that adaptation events
 * can recompute the tip container's bottom margin.
 */
package com.bytedance.ultraman.m_album_feed.ui.viewholder

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.common_feed.activity.component.FeedPagerHost
import com.bytedance.mivezo.common_feed.api.params.FeedParamsStub
import com.bytedance.ultraman.common_feed.core.FeedItemHolder
import com.bytedance.mivezo.common_feed.track.TrackReporter
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.mivezo.i_wiki.PlayerWikiViewModel
import com.bytedance.mivezo.i_wiki.SuggestWordItem
import com.bytedance.mivezo.i_wiki.WikiServiceProxy
import com.bytedance.mivezo.i_wiki.WikiView
import com.bytedance.mivezo.m_album_feed.cache.AlbumCard
import com.bytedance.mivezo.m_album_feed.cache.AlbumDetailCache
import com.bytedance.mivezo.m_album_feed.ui.activity.TeenAlbumFeedActivity2
import com.bytedance.mivezo.m_album_feed.viewmodel.TeenAlbumFeedDataViewModel
import com.bytedance.ultraman.uikits.adaptation.AdaptationManager
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.utils.AudioPlayerUtils
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.modifyMarginParams
import com.bytedance.ultraman.utils.track.TrackHelper
import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.mivezo.utils.track.TrackParamsFiller
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel
import com.ss.android.ugc.aweme.utils.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AlbumWikiViewHolder(private val itemView: View, private val fragment: KyBaseFragment) :
    FeedItemHolder<AlbumCard>,
    TrackParamsFiller {
    private var albumData: AlbumCard? = null
    /**
     * Obtained lazily from the fragment and nullable, so every use goes through a safe call.
     */
    private val albumDataViewModel: TeenAlbumFeedDataViewModel? by lazy {
        TeenAlbumFeedDataViewModel.obtain(fragment)
    }
    /**
     * Stays -1 until bindData stores the adapter position.
     */
    private var position = -1
    private val wikiContainer: FrameLayout = itemView.findViewById(R.id.knowledge_item_wiki_container)
    private val scrollGuideAnim: LottieAnimationView = itemView.findViewById(R.id.knowledge_item_wiki_scroll_guide_anim)
    private val scrollGuideText: DmtTextView = itemView.findViewById(R.id.knowledge_item_wiki_scroll_guide_text)
    private val bottomTipContainer: ViewGroup = itemView.findViewById(R.id.bottomTipContainer)
    /**
     * Posted by setPageSelected and removed in onAttach and onRecycle, so a pending reveal cannot
     * show the guide after the holder has been reset or recycled.
     */
    private val showGuideRunnable = Runnable {
        scrollGuideAnim.apply {
            visibility = View.VISIBLE
            // The guide animation loops until the view is reset.
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
        scrollGuideText.visibility = View.VISIBLE
    }
    private var wikiView: WikiView? = null
    /**
     * Gates the window-focus listener: until setPageSelected sets this, focus changes neither
     * toggle the wiki nor release audio. onAttach clears it again.
     */
    private var guideShown = false
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds only the guide-audio player created in setPageSelected; releaseMediaPlayer releases it
     * and sets it back to null.
     */
    private var mediaPlayer: MediaPlayer? = null
    private val playControlViewModel: TeenFeedPlayControlViewModel? by lazy {
        TeenFeedPlayControlViewModel.obtain(fragment)
    }
    private val playerWikiViewModel: PlayerWikiViewModel? by lazy {
        (fragment.activity as? KyBaseActivity)?.run {
            PlayerWikiViewModel.from(this)
        }
    }

    init {
        // track
        setTrackModel(itemView, this)

        // release the guide audio whenever the wiki view model signals true
        playerWikiViewModel?.liveData?.observe(fragment.viewLifecycleOwner, Observer {
            // The observed value is a Boolean, and only true triggers the release; false is
            // ignored.
            if (it) {
                releaseMediaPlayer()
            }
        })

        // Applies the margin once at construction, before any adaptation event has arrived.
        updateBottomMargin(AdaptationManager.getAdaptationState())
    }

    override val item: AlbumCard?
        get() = albumData

    override fun getPosition(): Int = position

    override fun getContentView(): View = itemView

    override fun handleOnHide() {
        wikiView?.setActive(false)
        releaseMediaPlayer()
    }

    override fun onRecycle() {
        mainHandler.removeCallbacks(showGuideRunnable)
        // Detaches the wiki view created in the last bindData so the container does not keep stale
        // views across bindings.
        wikiContainer.removeView(wikiView as View?)
        // Balances the registration made on every bindData call.
        EventBusHelper.unregister(this)
    }

    override fun onAttach() {
        // Resets the guide state when the holder is attached: hides the guide views, cancels a
        // pending reveal, deactivates the wiki and drops the audio.
        guideShown = false
        mainHandler.removeCallbacks(showGuideRunnable)
        scrollGuideAnim.visibility = View.GONE
        scrollGuideText.visibility = View.GONE
        wikiView?.setActive(false)
        releaseMediaPlayer()
    }

    override fun handleOnShow() {
        TrackHelper.NodeRegistry.registerViewNode(itemView).apply {
            // The enter method comes from a tag on the item view, so it is whatever was stored
            // under holder_enter_method.
            trackParams.put("enter_method", itemView.getTag(R.id.holder_enter_method))
            TrackReporter.trackNodeHeader(this, listOf("section_id", "enter_method"))
        }
    }

    private fun releaseMediaPlayer() {
        // Playback is stopped before release, and the field is nulled so a second call skips
        // release through the safe call.
        AudioPlayerUtils.stopPlayback(mediaPlayer)
        mediaPlayer?.release()
        mediaPlayer = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishAdaptation(event: FeedParamsStub) {
        updateBottomMargin(AdaptationManager.getAdaptationState())
    }

    private fun updateBottomMargin(state: Int) {
        // For example, state 0 gives ky_margin_s plus 64dp converted to pixels, and any other
        // state gives ky_margin_s alone.
        val bottomMargin = getDimenPixelSize(R.dimen.ky_margin_s)
        // state 0 leaves an extra 64dp below the tip container
        val marginBottom = if (state == 0) bottomMargin + DensityUtils.dpToPx(64) else bottomMargin
        bottomTipContainer.modifyMarginParams {
            this.bottomMargin = marginBottom
        }
    }

    override fun bindData(albumData: AlbumCard?, position: Int) {
        this.albumData = albumData
        // Registers on every bind; the only unregister is in onRecycle.
        EventBusHelper.register(this)
        this.position = position
        wikiContainer.visibility = View.VISIBLE
        val activity = fragment.requireActivity()
        // A new wiki view is requested on each bind, then tagged for tracking, filled and shown
        // before it is added to the container.
        wikiView = WikiServiceProxy.provideWikiView(activity)
        wikiView?.run {
            setTrackModel(this as View, createTrackModel {
                putIfNull("event_module", "video_album_search")
            })
        }
        // A question with a null desc becomes an empty word, and a missing section or question
        // list gives an empty suggestion list.
        wikiView?.setWikiSuggestWord(albumData?.section?.questions?.map {
            SuggestWordItem(
                word = it?.desc ?: "",
                cover = it?.image
            )
        } ?: emptyList())
        wikiView?.show()
        if (activity is TeenAlbumFeedActivity2) {
            // The listener is set only when the host is TeenAlbumFeedActivity2, and it is set
            // again on each bind.
            activity.setWindowFocusListener { hasFocus ->
                if (!guideShown) {
                    return@setWindowFocusListener
                }
                wikiView?.setActive(hasFocus)
                if (!hasFocus) {
                    val playControl = playControlViewModel
                    // On focus loss the guide audio is released only when the view model reports
                    // that the feed is not playing.
                    if (playControl != null && !playControl.playing) {
                        releaseMediaPlayer()
                    }
                }
            }
        }
        wikiView?.run { wikiContainer.addView(this as View) }

        scrollGuideAnim.visibility = View.GONE
        scrollGuideText.visibility = View.GONE
    }

    override fun shouldAutoPlay(item: AlbumCard?): Boolean {
        // Only a section whose sectionType is 3 auto-plays; a null item or section gives false.
        return item?.section?.sectionType == 3
    }

    override fun setPageSelected(position: Int) {
        // Mutes the feed's live audio so that it does not overlap the guide clip started just
        // below.
        playControlViewModel?.muteLive?.value = true
        guideShown = true
        mediaPlayer = MediaPlayer()
        AudioPlayerUtils.playAsset(
            "sound/player_wiki_guide_tip_new.mp3",
            mediaPlayer
        )
        (fragment.activity as? FeedPagerHost)?.pager?.scrollEnabled = false
        wikiView?.setActive(true)
        // If the cache has no cards for the album, the size falls back to 0 and no guide is shown.
        val sectionSize =
            AlbumDetailCache.getSectionCards(albumDataViewModel?.albumId ?: "")?.size
                ?: 0
        // For example, with 4 section cards, position 2 gives 3 < 4 and the guide is shown, while
        // position 3 gives 4 < 4 and it is not.
        if (position + 1 < sectionSize) {
            // 还未播放到最后一个section，显示指引
            mainHandler.postDelayed(showGuideRunnable, 0)
        }
        playControlViewModel?.quickActionController?.stop()
    }

    override fun fillTrackParams(params: TrackParams) {
        TrackReporter.run { params.addAwemeTrackParams(albumData?.aweme) }
        // putIfNull keeps any value set earlier, while put always overwrites; album id and title
        // therefore always reflect the bound card.
        params.putIfNull("is_in_album", "true")
        params.put("album_id", albumData?.albumId)
        params.put("album_title", albumData?.albumTitle)
        params.put(
            "album_third_tag",
            playControlViewModel?.quickActionController?.currentAweme?.albumKnowledgeBrief?.labelNameList ?: ""
        )
        // The reported position is one-based, so the holder at position 0 reports 1.
        params.putIfNull("enter_position", position + 1)
        params.putIfNull("event_module", "video_page")
        params.putIfNull("section_id", albumData?.section?.sectionId)
    }
}
