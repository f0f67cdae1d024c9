/*
 * Registers single-video cards with the card list. It reports a fixed view type, inflates the
 * single-video layout, takes the VideoCard out of a CardItem and wraps the view in a
 * SingleVideoViewHolder. Each of the last three steps first asks PatchProxy and uses its result
 * when the call reports isSupported.
 */
package com.bytedance.mivezo.m_wiki.general_search.card.single_video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.general.card.VideoCard
import com.bytedance.mivezo.generalcard.convert.CardItem
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.creator.base.ViewHolderCreator
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.item.base.BaseItemViewHolder
import com.bytedance.mivezo.m_wiki.R

class SingleVideoViewHolderCreator : ViewHolderCreator<VideoCard>() {
    companion object {
        val patchRedirect: ChangeQuickRedirect? = null
    }

    override fun getViewType(): Int {
        // Constant, so every item from this creator shares one view type.
        return 3
    }

    override fun createItemView(parent: ViewGroup): View {
        val result = PatchProxy.proxy(
            arrayOf(parent), this, patchRedirect, false, 9515
        )
        // attachToRoot is false: the view gets the parent's layout parameters but is left for the
        // list to attach.
        return if (result.isSupported) result.result as View else LayoutInflater.from(parent.context)
            .inflate(
                R.layout.m_wiki_layout_search_single_video,
                parent,
                false
            )
    }

    override fun createItem(view: View): BaseItemViewHolder<VideoCard> {
        return createViewHolder(view)
    }

    override fun parseData(originItem: CardItem): VideoCard? {
        return extractVideoCard(originItem)
    }

    private fun extractVideoCard(cardItem: CardItem): VideoCard? {
        val result = PatchProxy.proxy(
            arrayOf(cardItem), this, patchRedirect, false, 9514
        )
        // Returns whatever videoCard the card holds, null included.
        return if (result.isSupported) result.result as VideoCard? else cardItem.card.videoCard
    }

    private fun createViewHolder(view: View): SingleVideoViewHolder {
        val result = PatchProxy.proxy(
            arrayOf(view), this, patchRedirect, false, 9516
        )
        return if (result.isSupported) result.result as SingleVideoViewHolder else SingleVideoViewHolder(
            view
        )
    }
}
