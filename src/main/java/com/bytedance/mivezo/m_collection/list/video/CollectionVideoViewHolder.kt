/*
 * Holds one cell of the video collection grid. bind stores the Aweme, resizes the cover card,
 * loads the cover image and sets the description. Clicks pass the stored Aweme to the optional
 * callback, and loadContent sends a show event with rank and group id. The Aweme field is set only
 * by bind, so a click before any non-null bind passes null.
 */
package com.bytedance.mivezo.m_collection.list.video

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.ultraman.m_collection.CollectionBaseViewHolder
import com.bytedance.mivezo.m_collection.CollectionTracker
import com.bytedance.mivezo.m_collection.R
import com.bytedance.mivezo.m_collection.context.FragmentComponentContext
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.ultraman.utils.dpToPx
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel
import com.ss.android.ugc.aweme.base.utils.ScreenUtils

class CollectionVideoViewHolder(view: View, onItemClick: ((Any?, View) -> Unit)?, fragmentComponentContext: FragmentComponentContext) :
    CollectionBaseViewHolder(view, fragmentComponentContext) {
    private val coverImage = view.findViewById<SmartImageView>(R.id.videoCollectionPicture)
    private val coverView = view.findViewById<CardView>(R.id.videoCoverView)
    private val descView = view.findViewById<TextView>(R.id.videoCollectionDesc)

    private var aweme: Aweme? = null
    private var position: Int? = null

    /**
     * The listener reads the aweme field when the click happens, not when the listener is created,
     * so it always reports the item bound most recently.
     */
    init {
        onItemClick?.apply {
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    onItemClick.invoke(aweme, view)
                }
            })
        }
    }

    private fun updateCoverHeight() {
        modifyLayoutParams(coverView) {
            this.height = computeCoverHeight()
        }
    }

    private fun loadCoverImage() {
        ImageLoaderKit.loadImage(coverImage, aweme?.video?.cover, "collect_page_video_tab_video_cover") {
            it.b(R.drawable.collection_video_holder_place)
            it.c(R.drawable.collection_video_holder_place)
        }
    }

    // Two columns with side and middle margins, cover aspect ratio 3:4
    private fun computeCoverHeight(): Int {
        val screenWidth = ScreenUtils.getScreenWidth(getAppContext())
        // With a 1080px screen and density 3, the margins come to 60 + 60 + 24 = 144px. That gives
        // (1080 - 144) / 2 = 468px per column and 468 / 0.75 = 624px of cover height.
        return ((screenWidth - dpToPx(20) * 2 - dpToPx(8)) / 2 / 0.75f).toInt()
    }

    override fun loadContent() {
        // The event is sent only when the bound item is still in the context's list and the page
        // is not loading. The rank is one-based, so adapter position 0 is sent as rank 1.
        if (fragmentComponentContext.getAwemes().contains(aweme) && !fragmentComponentContext.isPageLoading()) {
            itemView.setTrackModel(createTrackModel {
                putIfNull("rank", adapterPosition + 1)
                putIfNull("group_id", aweme?.aid)
            })

            CollectionTracker.trackVideoShow(itemView)
        }
    }

    fun bind(aweme: Aweme?, position: Int?) {
        updateCoverHeight()
        this.position = position
        // A null aweme still updates the height and position, but the previous item, cover and
        // description stay in place.
        aweme?.apply {
            this@CollectionVideoViewHolder.aweme = aweme
            loadCoverImage()
            descView.text = aweme.desc
        }
    }

    companion object ViewHolderCompanion
}
