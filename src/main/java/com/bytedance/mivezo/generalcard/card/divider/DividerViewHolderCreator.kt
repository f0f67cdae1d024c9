/*
 * Supplies divider rows to the card list by reporting view type 4105, pulling the CardDivide out
 * of a CardItem, inflating the divider layout and wrapping it in a DividerViewHolder.
 */
package com.bytedance.mivezo.generalcard.card.divider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.mivezo.basemodel.general.card.CardDivide
import com.bytedance.mivezo.generalcard.R
import com.bytedance.mivezo.generalcard.convert.CardItem
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.creator.base.ViewHolderCreator

class DividerViewHolderCreator : ViewHolderCreator<CardDivide>() {
    override fun getViewType(): Int = 4105

    override fun createItem(itemView: View): DividerViewHolder {
        return DividerViewHolder(itemView)
    }

    override fun parseData(originData: CardItem): CardDivide? {
        return originData.card.cardDivide
    }

    override fun createItemView(parent: ViewGroup): View {
        // Passing parent with attachToRoot false gives the row layout params from the parent but
        // does not attach it, so the list can attach it itself.
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.card_divided_line, parent, false)
    }
}
