/*
 * Registers view type 4104 for the wiki-ask card, inflates its layout without attaching it to the
 * parent, and wraps the view in a WikiAskViewHolder.
 */
package com.bytedance.mivezo.generalcard.card.wikiask

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.mivezo.generalcard.R
import com.bytedance.mivezo.generalcard.convert.CardItem
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.creator.base.ViewHolderCreator
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.item.base.BaseItemViewHolder

class WikiAskViewHolderCreator: ViewHolderCreator<Int>() {
    /**
     * The scroll listener checks for this same number.
     */
    override fun getViewType(): Int = 4104

    override fun createItemView(group: ViewGroup): View {
        return LayoutInflater.from(group.context).inflate(R.layout.wiki_ask_card, group, false)
    }

    override fun createItem(view: View): BaseItemViewHolder<Int> {
        return newViewHolder(view)
    }

    fun newViewHolder(view: View): WikiAskViewHolder {
        return WikiAskViewHolder(view)
    }

    override fun parseData(data: CardItem): Int? = getItemKey(data)

    fun getItemKey(data: CardItem): Int? {
        // Always null, so parseData yields null for every card item.
        return null
    }
}
