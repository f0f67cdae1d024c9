/*
 * Shows one knowledge album as a card with a square cover and reports its display and clicks.
 * render() sizes the cover and the GIF mask to the shared coverSize and rounds the card's corners.
 * bind() stores the item, attaches a track model, loads the cover and texts, and installs a click
 * that opens the album detail. Attach and detach forward the holder's visibility to the cover
 * image.
 */
package com.bytedance.ultraman.channel.detail.card.items

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.bytedance.lighten.core.q
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.mivezo.basemodel.KnowledgeItem
import com.bytedance.ultraman.channel.R
import com.bytedance.mivezo.channel.rich.ItemHolder
import com.bytedance.ultraman.generalcard.mob.MobShowDetectable
import com.bytedance.mivezo.i_album_feed.interfaces.AlbumKnowledgeServiceProxy
import com.bytedance.mivezo.tracker.events.trackAlbumClick
import com.bytedance.mivezo.tracker.events.trackAlbumShow
import com.bytedance.mivezo.tracker.events.trackChannelSecPageAction
import com.bytedance.mivezo.tracker.utils.mobType
import com.bytedance.mivezo.tracker.utils.iconMobType
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.ultraman.uikits.shape.ShapeConstraintLayout
import com.bytedance.ultraman.utils.dpToPx
import com.bytedance.ultraman.utils.getScreenWidth
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.bytedance.ultraman.utils.setRoundCorners
import com.bytedance.mivezo.utils.stage.StageTimer
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.getTrackThreadModel
import com.bytedance.mivezo.utils.track.setTrackModel

class KnowledgeItemViewHolder(itemView: View) : ItemHolder<KnowledgeItem>(itemView), MobShowDetectable {

    companion object ViewHolderCompanion {
        /**
         * Half of the screen width after removing two 20dp and two 6.5dp margins; if dpToPx(20)
         * gives 60 and dpToPx(6.5f) gives 19.5 on a 1080px screen, (1080 - 120 - 39) / 2 = 460.5,
         * truncated to 460.
         */
        private val widthLazy by lazyValue {
            ((getScreenWidth() - dpToPx(20) * 2 - dpToPx(6.5f) * 2) / 2f).toInt()
        }

        /**
         * Shared by every holder, so all covers, masks and image requests use the same square
         * size.
         */
        val coverSize: Int
            get() {
                return widthLazy
            }
    }

    /**
     * Looked up from the item view once per holder, on first access through tracker.
     */
    private val trackerLazy by lazyValue {
        itemView.getTrackThreadModel(StageTimer::class.java)
    }
    private var item: KnowledgeItem? = null

    override fun onAttached() {
        setAttachedState(true)
    }

    override fun onDetached() {
        setAttachedState(false)
    }

    override fun onShow() {
        itemView.trackAlbumShow()
    }

    /**
     * The whole card is the area checked when detecting whether it is shown.
     */
    override fun getMobShowDetectViews(): List<View> {
        return listOf(itemView)
    }

    override fun render() {
        (itemView as? ShapeConstraintLayout)?.let {
            val radius = dpToPx(12)
            it.setStroke(
                borderColor = Color.parseColor("#1F08153B"),
                borderWidth = dpToPx(0.5f),
                radius = radius,
                corners = 15
            )
        }
        itemView.setRoundCorners(dpToPx(12).toFloat())
        // The cover and the GIF mask get the same square size, so the mask lines up with the
        // image.
        itemView.findViewById<SmartImageView>(R.id.knowledgeAlbumItemIv)?.modifyLayoutParams {
            height = coverSize
            width = coverSize
        }
        itemView.findViewById<View>(R.id.v_gif_mask)?.modifyLayoutParams {
            height = coverSize
            width = coverSize
        }
    }

    override fun bind(item: KnowledgeItem?, position: Int) {
        // A null item leaves the holder's previous content and click listener in place.
        item ?: return
        this.item = item
        // Posting defers the stage mark until the queued message runs, after this bind has
        // returned; it is skipped when no tracker is found.
        itemView.post {
            tracker?.markStartIfAbsent("channel_knowledge_list_load_end")
        }
        itemView.setTrackModel(createTrackModel {
            putIfNull("action", "click_album")
            putIfNull("album_id", item.albumId)
            putIfNull("album_title", item.albumTitle)
            putIfNull("knowledge_title", item.knowledgeTitle)
            putIfNull("chapter_title", item.chapterTitle)
            putIfNull("tag", item.hotIcon.iconMobType())
            putIfNull("type", item.mobType())
            // Rank is 1-based: position 0 is reported as 1.
            putIfNull("rank", position + 1)
        })
        itemView.findViewById<SmartImageView>(R.id.knowledgeAlbumItemIv).let {
            loadCover(it, item)
        }
        itemView.findViewById<TextView>(R.id.tv_title)?.let {
            it.text = item.title
        }
        itemView.findViewById<TextView>(R.id.tv_sub_title)?.let {
            it.text = item.subTitle
        }
        itemView.setOnClickListener {
            // The click is dropped when isDebounced() yields null.
            it.isDebounced() ?: return@setOnClickListener
            it.trackChannelSecPageAction()
            it.trackAlbumClick()
            // The lambda captures the item from this bind; each later bind installs a new
            // listener, which replaces this one.
            AlbumKnowledgeServiceProxy.enterAlbumKnowledgeDetail(
                it.context,
                item.albumId,
                11,
                chapterId = item.chapterId,
                referrerTrackNode = it
            )
        }
    }

    private fun setAttachedState(attached: Boolean) {
        itemView.findViewById<SmartImageView>(R.id.knowledgeAlbumItemIv).setAttached(attached)
        itemView.findViewById<SmartImageView>(R.id.knowledgeAlbumItemIv).setUserVisibleHint(attached)
    }

    private fun loadCover(view: SmartImageView, item: KnowledgeItem) {
        // The requested dimensions are coverSize on both axes, matching the size render() gives
        // the view.
        ImageLoaderKit.loadCommonStruct(view, item.cover, tag = "channel_detail_page_cover") {
            a(q.HIGH)
            b(true)
            a(
                coverSize,
                coverSize
            )
            d(true)
        }
    }

    /**
     * Exposes the lazily found StageTimer; it may be null, so callers use a safe call.
     */
    private val tracker: StageTimer?
        get() {
            return trackerLazy
        }
}
