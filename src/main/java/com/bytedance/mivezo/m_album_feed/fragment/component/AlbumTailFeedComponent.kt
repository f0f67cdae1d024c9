/*
 * Shows a tail panel with a start-learning button in the album feed and drives it from shared view
 * models. onViewPrepared binds the button and container, and sets up a click that reports a
 * tracking event and then sets playback progress to 0. onLazyInit observes subtitle changes to
 * show the container only for a matching section card of type 99, and observes the tail flag to
 * show or hide the button. All three view models come lazily from kyFragment.
 */
package com.bytedance.mivezo.m_album_feed.fragment.component

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.common_feed.fragment.component.FeedComponentFragment
import com.bytedance.mivezo.common_feed.track.TrackReporter
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.mivezo.m_album_feed.cache.AlbumDetailCache
import com.bytedance.mivezo.m_album_feed.ui.viewmodel.TeenAlbumTailPageVM
import com.bytedance.mivezo.m_album_feed.viewmodel.TeenAlbumFeedDataViewModel
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.getDrawableById
import com.bytedance.ultraman.utils.setVisible
import com.bytedance.ultraman.utils.track.core.NodeRegistry

class AlbumTailFeedComponent : FeedComponentFragment() {

    private var actionButton: DmtTextView? = null

    private var containerLayout: ConstraintLayout? = null

    /**
     * Kotlin lazy runs this once, so if kyFragment is null on first access the null result is kept
     * for the fragment's lifetime.
     */
    private val tailPageVm by lazy {
        kyFragment?.let { fragment ->
            TeenAlbumTailPageVM.obtain(fragment)
        }
    }

    private val feedDataVm by lazy {
        kyFragment?.let { fragment ->
            TeenAlbumFeedDataViewModel.obtain(fragment)
        }
    }

    private val playControlVm by lazy {
        kyFragment?.let { fragment ->
            TeenFeedPlayControlViewModel.obtain(fragment)
        }
    }

    override fun onViewPrepared(containerView: View) {
        super.onViewPrepared(containerView)
        actionButton = containerView.findViewById(R.id.action_button)
        containerLayout = containerView.findViewById(R.id.container_layout)

        actionButton?.apply {
            text = getStringById(R.string.start_learning)
        }
        actionButton?.background = getDrawableById(R.drawable.bg_album_start_button)
        actionButton?.setOnClickListener {
            // The container view is registered as the tracking node before its parameters are
            // filled in.
            val frozenTrackNode = NodeRegistry.registerViewNode(containerView)
            frozenTrackNode.trackParams.putIfNull(
                "album_id",
                when {
                    // A missing LiveData and a null value both fall back to an empty string, so
                    // album_id always gets a string.
                    feedDataVm?.albumIdLive == null -> ""
                    feedDataVm?.albumIdLive?.value == null -> ""
                    else -> feedDataVm?.albumIdLive?.value
                }
            )
                .putIfNull("button_text", getStringById(R.string.start_learning))
                .putIfNull("event_module", "video_page")
            // Only album_id and button_text are named for the report, not event_module.
            TrackReporter.trackNodeOther(
                frozenTrackNode,
                listOf("album_id", "button_text")
            )
            // Progress is reset only after the event has been reported.
            playControlVm?.progressLive?.value = 0
        }
    }

    /**
     * The observers write to views bound in onViewPrepared, and while those are still null the
     * safe calls skip the update.
     */
    override fun onLazyInit() {
        kyFragment?.also { fragment ->
            playControlVm?.subtitleLive?.observe(fragment) {
                // Without an album id the container's visibility is left unchanged.
                val albumId = feedDataVm?.albumId ?: return@observe
                val albumCards =
                    AlbumDetailCache.getSectionCards(albumId) ?: run {
                        containerLayout?.visibility = View.GONE
                        return@observe
                    }
                // The last card whose section matches the observed id wins
                val currentSection = albumCards.findLast { card -> card.section?.sectionId == it }
                // A subtitle value equal to a card's sectionId shows the container only if that
                // card's sectionType is 99; with no match currentSection is null and it is hidden.
                if (currentSection?.section?.sectionId == it && currentSection?.section?.sectionType == 99) {
                    containerLayout?.visibility = View.VISIBLE
                } else {
                    containerLayout?.visibility = View.GONE
                }
            }

            tailPageVm?.tailVisible?.observe(fragment) {
                if (it) {
                    actionButton.setVisible(true)
                } else {
                    actionButton.setVisible(false)
                }
            }
        }
    }
}
