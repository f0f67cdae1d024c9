/*
 * Shows one section's video cover in a knowledge detail page and switches between a
 * recently-played label and a play icon. The label shows when the section ID equals the value in
 * RecentlyViewedVideoVM.titleLive. bindSection stores the section, loads the cover and sets the
 * label state once from the current LiveData value. While the view is attached, sectionObserver
 * keeps that state in step as the value changes, and it is removed on detach. The click listener
 * and the track model both read the stored section, so they carry real data only after bindSection
 * has run.
 */
package com.bytedance.mivezo.m_album_feed.section.video

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.core.CircleOptions
import com.bytedance.lighten.core.ImageRequestBuilder
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.mivezo.i_album_feed.interfaces.AlbumKnowledgeServiceProxy
import com.bytedance.mivezo.m_album_feed.R
import com.bytedance.mivezo.m_album_feed.viewmodel.RecentlyViewedVideoVM
import com.bytedance.mivezo.tracker.events.KnowledgeDetailPageTracker
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.setVisibleOrGone
import com.bytedance.ultraman.utils.track.TrackEventBuilder
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel

/**
 * 知识详情页中的小节视频卡片：展示封面，并标记最近观看的小节
 */
class KnowledgeVideoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {
    /**
     * Set only by bindSection; null until then, and also when a null info is bound.
     */
    private var sectionInfo: VideoPosData? = null

    private companion object {
        /**
         * Built once in the companion, so every card shares the same rounded-corner options, whose
         * radius comes from a dimension resource.
         */
        val circleOptions: CircleOptions = CircleOptions.newBuilder().cornerRadius(getDimenPixelSize(R.dimen.aw_poi_videocell_stroke_size).toFloat()).build()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.knowledge_section_video_view, this)
        // The lambda reads the sectionInfo field rather than a captured copy, so it sees whichever
        // section is bound when it runs.
        setTrackModel(this, createTrackModel {
            val sectionInfo = this@KnowledgeVideoView.sectionInfo
            putIfNull("group_id", sectionInfo?.albumKnowledgeSection?.awemeId)
            // Row and column are reported 1-based, so chapterIdx 0 with videoIdx 2 gives row 1,
            // column 3; a missing section reports 1 and 1.
            putIfNull("knowledge_detail_page_row", (sectionInfo?.chapterIdx ?: 0) + 1)
            putIfNull("knowledge_detail_page_column", (sectionInfo?.videoIdx ?: 0) + 1)
            putIfNull("action", "click_video")
        })
    }

    private val viewModelLazy = lazyValue { (context as? FragmentActivity).run { RecentlyViewedVideoVM.obtain(this) } }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever is paired with removeObserver in onDetachedFromWindow, so the observer is
        // registered only while the card is attached.
        getRecentlyViewedVideoVM()?.titleLive?.observeForever(sectionObserver)
        KnowledgeDetailPageTracker.trackKnowledgeDetailPageVideoShow(this, AttachTrackConfigurer)

    }

    private val sectionObserver = Observer<String?> {
        val sid = sectionInfo?.albumKnowledgeSection?.sectionId
        // Two null values also count as a match, so a card with no section ID shows the
        // recently-played label while titleLive is null.
        if (it == sid) {
            findViewById<DmtTextView>(R.id.tv_recent_played).setVisibleOrGone()
            findViewById<View>(R.id.view_play).setVisibleOrGone(false)
        } else {
            findViewById<DmtTextView>(R.id.tv_recent_played).setVisibleOrGone(false)
            findViewById<View>(R.id.view_play).setVisibleOrGone()
        }
    }

    private fun getRecentlyViewedVideoVM(): RecentlyViewedVideoVM? {
        return viewModelLazy.value
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        getRecentlyViewedVideoVM()?.titleLive?.removeObserver(sectionObserver)
    }


    fun bindSection(albumId: String, info: VideoPosData?) {
        this.sectionInfo = info
        ImageLoaderKit.loadCommonStruct(
            findViewById<SmartImageView>(R.id.iv_section_cover),
            info?.albumKnowledgeSection?.cover,
            getDimenPixelSize(R.dimen.knowledge_video_card_width),
            getDimenPixelSize(R.dimen.knowledge_video_card_height),
            "knowledge_detail_video_cover",
            CoverImageConfigurer
        )
        // The state is set here from the current value as well, because the observer only runs on
        // attach and on later changes, not when a card is rebound.
        val titleViewModelTitle = getRecentlyViewedVideoVM()?.titleLive?.value
        val sectionId = info?.albumKnowledgeSection?.sectionId
        val showPlayMsg = titleViewModelTitle == sectionId
        findViewById<DmtTextView>(R.id.tv_recent_played).setVisibleOrGone(showPlayMsg)
        findViewById<View>(R.id.view_play).setVisibleOrGone(!showPlayMsg)

        setOnClickListener { view ->
            view.isDebounced() ?: return@setOnClickListener
            KnowledgeDetailPageTracker.trackKnowledgeDetailPageAction(view, ClickTrackConfigurer)
            // The section ID is read when the click happens, from the info passed to this bind
            // call.
            AlbumKnowledgeServiceProxy
                .enterAlbumKnowledgePlayer(
                    context,
                    albumId,
                    4,
                    info?.albumKnowledgeSection?.sectionId,
                    null,
                    false,
                    view,
                    view
                )
        }
    }

    /**
     * The same placeholder drawable covers both loading and failure, and the corners are rounded
     * with the shared circleOptions.
     */
    private object CoverImageConfigurer : (ImageRequestBuilder) -> Unit {
        override fun invoke(it: ImageRequestBuilder) {
            it.placeholder(R.drawable.video_false_place_holder)
            it.error(R.drawable.video_false_place_holder)
            it.circle(circleOptions)
        }
    }

    private object AttachTrackConfigurer : (TrackEventBuilder) -> Unit {
        override fun invoke(it: TrackEventBuilder) {
        }
    }

    private object ClickTrackConfigurer : (TrackEventBuilder) -> Unit {
        override fun invoke(it: TrackEventBuilder) {
        }
    }
}
