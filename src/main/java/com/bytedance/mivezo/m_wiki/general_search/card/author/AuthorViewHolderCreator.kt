/*
 * Connects the author card to the general card list. It reports view type 1, takes the UserCard
 * from a CardItem, inflates the card's root layout and wraps it in an AuthorViewHolder.
 */
package com.bytedance.mivezo.m_wiki.general_search.card.author

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.mivezo.basemodel.general.card.UserCard
import com.bytedance.mivezo.generalcard.convert.CardItem
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.creator.base.ViewHolderCreator
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.item.base.BaseItemViewHolder
import com.bytedance.mivezo.m_wiki.R

class AuthorViewHolderCreator : ViewHolderCreator<UserCard>() {

    override fun createItem(itemView: View): BaseItemViewHolder<UserCard> =
        createViewHolder(itemView)

    override fun parseData(data: CardItem): UserCard? =
        extractUserCard(data)

    /**
     * The layout is inflated against parent to get its layout params but is not attached, so the
     * caller adds it.
     */
    override fun createItemView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.wiki_search_item_author, parent, false)

    override fun getViewType(): Int = 1

    fun extractUserCard(data: CardItem): UserCard? =
        data.card.userCard


    fun createViewHolder(itemView: View): AuthorViewHolder =
        AuthorViewHolder(itemView)
}
