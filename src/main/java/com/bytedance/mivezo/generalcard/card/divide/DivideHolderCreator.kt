/*
 * Supplies the recycler-view parts for the divide card: it inflates layout_card_divide without
 * attaching it to the parent, wraps that view in a DivideViewHolder, and reads the card's data
 * from CardItem.card.selectionKnowledgeCardDivide. Each override delegates to one of the two
 * public helpers or returns a fixed value.
 */
package com.bytedance.mivezo.generalcard.card.divide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.mivezo.basemodel.general.card.SelectionKnowledgeCardDivide
import com.bytedance.mivezo.generalcard.R
import com.bytedance.mivezo.generalcard.convert.CardItem
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.creator.base.ViewHolderCreator
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.item.base.BaseItemViewHolder

class DivideHolderCreator : ViewHolderCreator<SelectionKnowledgeCardDivide>() {
    override fun createItem(itemView: View): BaseItemViewHolder<SelectionKnowledgeCardDivide>? {
        // createHolder returns a nullable DivideViewHolder, so it is cast to the generic base
        // holder type that this override must return.
        return createHolder(itemView) as BaseItemViewHolder<SelectionKnowledgeCardDivide>
    }

    override fun parseData(card: CardItem): SelectionKnowledgeCardDivide? {
        return getCardData(card)
    }

    override fun createItemView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.layout_card_divide, parent, false)
    }

    override fun getViewType(): Int {
        // This fixed view-type constant is returned for every item this creator builds.
        return 4112
    }

    fun getCardData(data: CardItem): SelectionKnowledgeCardDivide? {
        return data.card.selectionKnowledgeCardDivide
    }

    fun createHolder(itemView: View): DivideViewHolder? {
        return DivideViewHolder(itemView)
    }
}
