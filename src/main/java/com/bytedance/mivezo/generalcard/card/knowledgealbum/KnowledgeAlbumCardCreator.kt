/*
 * Plugs knowledge-album cards into the shared view-holder factory: it reports view type 4103,
 * inflates the card layout, pulls the album card out of a CardItem, and wraps each inflated view
 * in a KnowledgeAlbumCardViewHolder.
 */
package com.bytedance.mivezo.generalcard.card.knowledgealbum

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bytedance.mivezo.basemodel.general.card.KnowledgeAlbumCard
import com.bytedance.mivezo.generalcard.R
import com.bytedance.mivezo.generalcard.convert.CardItem
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.creator.base.ViewHolderCreator
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.item.base.BaseItemViewHolder

class KnowledgeAlbumCardCreator : ViewHolderCreator<KnowledgeAlbumCard>() {
    override fun getViewType(): Int {
        return 4103
    }

    override fun createItemView(parent: ViewGroup): View {
        // Passing parent lets the layout's root parameters resolve, while false leaves attaching
        // the view to the list.
        return LayoutInflater.from(parent.context).inflate(R.layout.general_layout_knowledge_album_card, parent, false)
    }

    /**
     * parseData delegates here, and a null result passes straight through to its caller.
     */
    fun getCard(data: CardItem): KnowledgeAlbumCard? {
        return data.card.knowledgeAlbumCard
    }

    fun createViewHolder(itemView: View): KnowledgeAlbumCardViewHolder {
        return KnowledgeAlbumCardViewHolder(itemView)
    }

    /**
     * This override hands back createViewHolder's result, so both methods yield the same holder
     * type.
     */
    override fun createItem(itemView: View): BaseItemViewHolder<KnowledgeAlbumCard>? {
        return createViewHolder(itemView)
    }

    override fun parseData(rawData: CardItem): KnowledgeAlbumCard? {
        return getCard(rawData)
    }
}
