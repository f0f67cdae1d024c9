/*
 * Adapts a mixed list of StudyingKnowledge and Aweme items to album and video cards, with footer
 * handling from KyBaseAdapter. It also keeps a list of holders currently attached to the window,
 * so that a fragment becoming visible can tell each of them to load content. The attach and detach
 * callbacks both maintain that list and forward onAttached or onDetached to the holder. setData
 * replaces the whole item list before passing the model to notifyAdapter.
 */
package com.bytedance.ultraman.m_collection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.generalcard.model.AdapterNotifyModel
import com.bytedance.ultraman.generalcard.model.notifyAdapter
import com.bytedance.mivezo.m_collection.context.FragmentComponentContext
import com.bytedance.mivezo.m_collection.list.album.CollectionAlbumViewHolder
import com.bytedance.mivezo.m_collection.list.video.CollectionVideoViewHolder
import com.bytedance.mivezo.m_collection.model.StudyingKnowledge
import com.bytedance.ultraman.uikits.adapter.KyBaseAdapter
import com.bytedance.mivezo.utils.DensityUtils

class CollectionAdapter<T>(private val fragmentComponent: FragmentComponentContext) : KyBaseAdapter<T>() {

    /**
     * Holds only CollectionBaseViewHolder instances attached to the window; the attach and detach
     * callbacks fill and empty it.
     */
    private val holders = ArrayList<CollectionBaseViewHolder>()

    /**
     * This is handed to each holder when it is created, so a listener set later reaches only
     * holders created after it.
     */
    private var itemClickListener: ((item: Any?, view: View) -> Unit)? = null

    fun dispatchVisibilityChange(visible: Boolean) {
        // Hiding is not forwarded; holders are told only when the page becomes visible, and each
        // then loads its content if it is still bound.
        if (!visible) return
        holders.forEach {
            it.onVisibilityChanged(visible)
        }
    }

    fun setItemClickListener(listener: ((item: Any?, view: View) -> Unit)) {
        this.itemClickListener = listener
    }

    override fun getBasicItemViewType(position: Int): Int {
        // Out-of-range positions and unknown item types give -1, which onCreateBasicViewHolder
        // serves with the video layout.
        val item = mItems.getOrNull(position) ?: return -1
        return when (item) {
            is StudyingKnowledge -> 0
            is Aweme -> 1
            else -> -1
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        // The contains check keeps a holder from being listed twice if it is attached again
        // without a detach in between.
        if (!holders.contains(holder) && holder is CollectionBaseViewHolder)
            holders.add(holder)

        if (holder is CollectionBaseViewHolder) {
            holder.onAttached()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        if (holders.contains(holder) && holder is CollectionBaseViewHolder)
            holders.remove(holder)

        if (holder is CollectionBaseViewHolder) {
            holder.onDetached()
        }
    }

    override fun getFooterViewType(footerView: View?): Int {
        return DensityUtils.dpToPx(66)
    }

    override fun onCreateFooterViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        return super.onCreateFooterViewHolder(parent)
    }

    fun setData(data: AdapterNotifyModel<T>) {
        // The list is cleared and refilled in place rather than swapped, so an existing list
        // object is kept.
        if (null == mItems) {
            mItems = ArrayList()
        }
        mItems.clear()
        mItems.addAll(data.dataList)
        notifyAdapter(data)
    }

    override fun onCreateBasicViewHolder(viewGroup: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 is the album card and 1 is the video card; any other type falls through to the
        // video card below.
        when (viewType) {
            0 -> {
                val itemView = LayoutInflater.from(viewGroup?.context)
                        .inflate(
                                R.layout.item_collection_album,
                                viewGroup,
                                false
                        )
                return CollectionAlbumViewHolder(itemView, itemClickListener, fragmentComponent)
            }
            1 -> {
                val itemView = LayoutInflater.from(viewGroup?.context)
                        .inflate(
                                R.layout.item_collection_video,
                                viewGroup,
                                false
                        )
                return CollectionVideoViewHolder(itemView, itemClickListener, fragmentComponent)
            }
        }
        val itemView = LayoutInflater.from(viewGroup?.context)
                .inflate(
                        R.layout.item_collection_video,
                        viewGroup,
                        false
                )
        return CollectionVideoViewHolder(itemView, itemClickListener, fragmentComponent)
    }

    override fun onBindBasicViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // The as? casts yield null when the item at this position is not of the holder's type, and
        // bind receives that null.
        if (holder is CollectionAlbumViewHolder) {
            holder.bind(mItems[position] as? StudyingKnowledge, position)
        } else if (holder is CollectionVideoViewHolder) {
            holder.bind(mItems[position] as? Aweme, position)
        }
    }
}
