/*
 * Binds one section to a row of a vertical timeline list and reports impressions for it. bindData
 * stores the section and picks a layout by its type. Types 3 and 4 show a fixed local cover and a
 * timeline node through applyState. Type 2 loads the section's own cover, shows a continuous line,
 * and plays a looping animation when it is the current item. onResult reads the stored section, so
 * tracking happens only after bindData has run.
 */
package com.bytedance.mivezo.m_album_feed.ui.viewholder

import android.animation.ValueAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.core.e
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.mivezo.basemodel.knowledge.AlbumKnowledgeSection
import com.bytedance.mivezo.common_feed.track.TrackReporter
import com.bytedance.mivezo.uikits.base.fragment.BooleanCallback
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.ultraman.utils.dpToPx

class TeenAlbumKnowledgeListCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    BooleanCallback {

    private val currentEpisodeBg: View = itemView.findViewById(2131361957)
    private val coverView: SmartImageView = itemView.findViewById(2131361958)
    private val playingIcon: LottieAnimationView = itemView.findViewById(2131361960)
    private val titleView: DmtTextView = itemView.findViewById(2131361961)
    private val wholeLine: View = itemView.findViewById(2131361963)
    private val topLine: View = itemView.findViewById(2131361962)
    private val bottomLine: View = itemView.findViewById(2131361954)
    private val circleView: View = itemView.findViewById(2131361956)
    private val coverMask: View = itemView.findViewById(2131361959)

    /**
     * Null until the first bind; read by getSection and onResult.
     */
    private var section: AlbumKnowledgeSection? = null

    fun getSection() = section

    override fun onResult(result: Boolean) {
        // Only a true result reports: type 3 is tracked as a tab and type 4 as a card, while type
        // 2 or a null section reports nothing.
        if (result && section?.sectionType == 3) {
            TrackReporter.trackTab(itemView, listOf("section_id"))
        }
        if (result && section?.sectionType == 4) {
            TrackReporter.trackCard(itemView, listOf("section_id"))
        }
    }

    /**
     * Sets each view it uses explicitly, so a recycled row last bound as type 2 loses its
     * continuous line, cover mask and playing icon.
     */
    private fun applyState(
        section: AlbumKnowledgeSection,
        start: Boolean,
        end: Boolean,
        isPlaying: Boolean
    ) {
        circleView.visibility = View.VISIBLE
        wholeLine.visibility = View.GONE
        // start and end hide the connector above or below the node. The first row has no line
        // above and the last none below, and a single-row list (both true) shows only the circle.
        if (start) {
            topLine.visibility = View.GONE
        } else {
            topLine.visibility = View.VISIBLE
        }
        if (end) {
            bottomLine.visibility = View.GONE
        } else {
            bottomLine.visibility = View.VISIBLE
        }
        playingIcon.visibility = View.GONE
        currentEpisodeBg.visibility = View.GONE
        coverMask.visibility = View.GONE
        titleView.text = section.name
        if (isPlaying) {
            currentEpisodeBg.visibility = View.VISIBLE
        } else {
            currentEpisodeBg.visibility = View.GONE
        }
    }

    fun bindData(
        data: AlbumKnowledgeSection,
        isPlaying: Boolean,
        start: Boolean,
        end: Boolean
    ) {
        this.section = data
        // Any other type leaves every view as the previous bind left it; only the stored section
        // changes.
        when (data.sectionType) {
            3 -> {
                ImageLoaderKit.loadDrawableRes(coverView, 2131231665, null) {
                    it.a(coverView.width, coverView.height)
                }
                applyState(data, start, end, isPlaying)
            }

            4 -> {
                ImageLoaderKit.loadDrawableRes(coverView, 2131231661, null) {
                    it.a(coverView.width, coverView.height)
                }
                applyState(data, start, end, isPlaying)
            }

            2 -> {
                ImageLoaderKit.loadCommonStruct(coverView, data.cover, tag = "album_panel_video_cover") {
                    b(2131231664)
                    c(2131231664)
                    a(e.a().a(dpToPx(6)).a())
                    a(coverView.width, coverView.height)
                }
                circleView.visibility = View.GONE
                wholeLine.visibility = View.VISIBLE
                topLine.visibility = View.GONE
                bottomLine.visibility = View.GONE
                if (isPlaying) {
                    playingIcon.visibility = View.VISIBLE
                    // Loops indefinitely; only the non-playing branch below cancels it.
                    playingIcon.repeatCount = ValueAnimator.INFINITE
                    playingIcon.setAnimation("teen_feed_album_panel_playing.json")
                    playingIcon.playAnimation()
                    currentEpisodeBg.visibility = View.VISIBLE
                } else {
                    playingIcon.visibility = View.GONE
                    playingIcon.cancelAnimation()
                    currentEpisodeBg.visibility = View.GONE
                }
                // The cover mask shows only on type 2 rows; applyState hides it.
                coverMask.visibility = View.VISIBLE
                titleView.text = data.name
            }
        }
    }
}
