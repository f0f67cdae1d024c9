/*
 * Tells RecyclerView's DiffUtil how two card lists differ, and treats a null list as an empty one.
 */
package com.bytedance.mivezo.generalcard.callback

import androidx.recyclerview.widget.DiffUtil

import com.bytedance.mivezo.generalcard.convert.CardItem

class FeedCardDiffCallback(
    private val oldList: List<CardItem>?,
    private val newList: List<CardItem>?) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return newList?.size ?: 0
    }

    /**
     * Items match only by viewType, so two different cards with the same view type count as the
     * same item and are then checked by areContentsTheSame.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A missing old item never matches
        return oldList?.getOrNull(oldItemPosition)?.viewType?.equals(newList?.getOrNull(newItemPosition)?.viewType) ?: false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newCard = newList?.getOrNull(newItemPosition)?.card
        val oldCard = oldList?.getOrNull(oldItemPosition)?.card

        // Each field is compared with ==, so the result depends on each field type's equals; when
        // neither position holds a card, every side is null and the result is true.
        return oldCard?.cardType == newCard?.cardType
            && oldCard?.videoCard == newCard?.videoCard
                && oldCard?.userCard == newCard?.userCard
                && oldCard?.wikiCard == newCard?.wikiCard
                && oldCard?.vajraCard == newCard?.vajraCard
                && oldCard?.knowledgeAlbumCard == newCard?.knowledgeAlbumCard
                && oldCard?.cardDivide == newCard?.cardDivide
                && oldCard?.selectionKnowledgeCardDivide == newCard?.selectionKnowledgeCardDivide
    }
}
