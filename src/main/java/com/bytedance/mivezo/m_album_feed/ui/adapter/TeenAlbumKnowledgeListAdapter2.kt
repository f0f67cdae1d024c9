/*
 * Fills an album's knowledge-map directory list, turning each AlbumKnowledgeSection into a chapter
 * row or a card row, around the header and footer slots of TeenRecyclerHeaderAdapter. Section
 * types 1 to 4 map to view types 2 to 5; view type 2 gets the chapter holder and every other view
 * type gets the card holder. Card holders for section types 3 and 4 get a section_id track model
 * on attach and are registered with the fragment's visibility callbacks and kept in
 * cardViewHolders until they detach. selectSection stores one selected section, binding passes
 * that flag to cards, and a tap sends the tapped and the selected section ids to
 * sectionClickListener.
 */
package com.bytedance.mivezo.m_album_feed.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mivezo.basemodel.knowledge.AlbumKnowledgeSection
import com.bytedance.mivezo.common_feed.track.TrackReporter
import com.bytedance.ultraman.common_feed.viewmodel.TeenFeedRefreshActionViewModel
import com.bytedance.mivezo.m_album_feed.R
import com.bytedance.mivezo.m_album_feed.ui.viewholder.TeenAlbumKnowledgeListCardViewHolder
import com.bytedance.mivezo.m_album_feed.ui.viewholder.TeenAlbumKnowledgeListChapterViewHolder
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel

/**
 * 专辑页知识地图目录接口适配器
 *
 * @param sectionClickListener section被点击回调
 */
class TeenAlbumKnowledgeListAdapter2(
        private val fragment: KyBaseFragment,
        private val sectionClickListener: ((String?, String?) -> Unit)?
) : TeenRecyclerHeaderAdapter<AlbumKnowledgeSection>() {

    /**
     * Values of AlbumKnowledgeSection.sectionType; getItemViewType turns them into view types one
     * higher, so a chapter becomes view type 2.
     */
    companion object {
        private const val CHAPTER_ITEM_TYPE = 1
        private const val NORMAL_ITEM_TYPE = 2
        private const val BANNER_ITEM_TYPE = 3
        private const val NORMAL_TRACK_ITEM_TYPE = 4
    }

    private var selectedSectionId: String? = null
    private var refreshActionViewModel: TeenFeedRefreshActionViewModel? = null
    /**
     * Data index of the selected section, or -1 before any selectSection call finds a match.
     */
    private var selectedPosition = -1

    // holders记录
    private val cardViewHolders = mutableListOf<TeenAlbumKnowledgeListCardViewHolder>()

    /**
     * Returns the live list itself, so it holds exactly the card holders currently attached with
     * section type 3 or 4.
     */
    fun isRecyclerComputingLayout(): List<TeenAlbumKnowledgeListCardViewHolder> {
        return cardViewHolders
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun setRefreshActionViewModel(vm: TeenFeedRefreshActionViewModel?) {
        this.refreshActionViewModel = vm
    }

    /**
     * Gives null for any index outside the data, including the -1 that a header tap yields after
     * the header offset is taken off.
     */
    fun getSectionAt(position: Int): AlbumKnowledgeSection? {
        return if (position in 0..(getDataCount() - 1)) {
            getItems()[position]
        } else {
            null
        }
    }

    /**
     * Undoes the registration from onViewAttachedToWindow so detached cards stop getting
     * visibility callbacks and are dropped from cardViewHolders.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is TeenAlbumKnowledgeListCardViewHolder) {
            fragment.removeVisibilityCallback(holder)
            cardViewHolders.remove(holder)
        }
    }

    /**
     * 10001 and 10002 are the header and footer view types, checked before the data lookup.
     */
    override fun getItemViewType(position: Int): Int {
        if (getHeaderCount() == 1 && position == 0) {
            return 10001
        } else if (getFooterVisible() == 1 && position >= getHeaderCount() + getDataCount()) {
            return 10002
        }
        // Unknown section types fall to view type 0, which createItemViewHolder still builds as a
        // card.
        return when (getItems()[position].sectionType) {
            CHAPTER_ITEM_TYPE -> 2
            NORMAL_ITEM_TYPE -> 3
            BANNER_ITEM_TYPE -> 4
            NORMAL_TRACK_ITEM_TYPE -> 5
            else -> 0
        }
    }

    /**
     * Type 3 cards are reported through trackTab and type 4 cards through trackCard, each keyed by
     * section_id.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is TeenAlbumKnowledgeListCardViewHolder && holder.getSection()?.sectionType == 3) {
            holder.itemView.setTrackModel(createTrackModel {
                putIfNull("section_id", holder.getSection()?.sectionId)
            })
            TrackReporter.trackTab(holder.itemView, listOf("section_id"))
            fragment.addVisibilityCallback(holder)
            cardViewHolders.add(holder)
        }

        if (holder is TeenAlbumKnowledgeListCardViewHolder && holder.getSection()?.sectionType == 4) {
            holder.itemView.setTrackModel(createTrackModel {
                putIfNull("section_id", holder.getSection()?.sectionId)
            })
            TrackReporter.trackCard(holder.itemView, listOf("section_id"))
            fragment.addVisibilityCallback(holder)
            cardViewHolders.add(holder)
        }
    }

    /**
     * 选中该目录
     * @param sectionId 目录id
     */
    fun selectSection(sectionId: String) {
        // Choosing the already selected id triggers no search and no redraw.
        if (sectionId == selectedSectionId) {
            return
        }
        selectedSectionId = sectionId

        // If several sections share the id, the last match wins; if none match, selectedPosition
        // stays as it was.
        var lastSelectedPosition = selectedPosition
        getItems().forEachIndexed { index, albumSection ->
            if (albumSection.sectionId == sectionId) {
                selectedPosition = index
            }
        }
        // Both rows are redrawn so the old row loses and the new row gains the selected look; with
        // one header, moving from index 2 to 5 refreshes adapter positions 3 and 6.
        notifyItemChanged(lastSelectedPosition + getHeaderCount())
        notifyItemChanged(selectedPosition + getHeaderCount())
    }

    /**
     * Every view type except chapter rows (2) uses the card layout, including the unknown type 0.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != 2) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_album_knowledge_list_2, parent, false)
            val holder = TeenAlbumKnowledgeListCardViewHolder(view)
            holder.itemView.setOnClickListener {
                // The position is read at tap time, not at creation, because the holder is reused
                // for other rows.
                var holderPosition = holder.adapterPosition
                if (holderPosition == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }
                // Turns the adapter position into a data index, e.g. adapter position 4 with one
                // header is item 3.
                holderPosition -= getHeaderCount()

                val sectionId = getSectionAt(holderPosition)?.sectionId
                val section = getSectionAt(holderPosition)
                section?.sectionType.let { sectionType ->
                    sectionType?.run {
                        when (this) {
                            NORMAL_ITEM_TYPE -> {
                                // Rank is 1-based, so the first data item reports rank 1.
                                it.setTrackModel(createTrackModel {
                                    putIfNull("rank", holderPosition + 1)
                                    putIfNull("to_group_id", section?.awemeId)
                                })
                                TrackReporter.trackBanner(it, listOf("rank", "to_group_id"))
                            }
                            // Banner taps only set the section_id track model and send no report
                            // here.
                            BANNER_ITEM_TYPE -> {
                                it.setTrackModel(createTrackModel {
                                    putIfNull("section_id", section?.sectionId)
                                })
                            }
                        }
                    }
                }
                // Passes the selection held before this tap; this adapter does not change the
                // selection on click.
                sectionClickListener?.invoke(sectionId, selectedSectionId)
            }
            return holder
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_album_knowledge_list_chapter_2, parent, false)
            return TeenAlbumKnowledgeListChapterViewHolder(view)
        }
    }

    /**
     * position is compared with selectedPosition and with 0 and getDataCount() - 1, so it is used
     * as a data index.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val section = getSectionAt(position)
        if (section != null) {
            when (section.sectionType) {
                // The two booleans mark the first and last data items, letting the holder adjust
                // its look at the list ends.
                CHAPTER_ITEM_TYPE -> (holder as? TeenAlbumKnowledgeListChapterViewHolder)?.bindData(
                        section,
                        position == 0,
                        position == getDataCount() - 1
                )
                else -> {
                    (holder as? TeenAlbumKnowledgeListCardViewHolder)?.bindData(
                            section,
                            selectedPosition == position,
                            position == 0,
                            position == getDataCount() - 1
                    )
                }
            }
        }
    }
}
