/*
 * Builds wiki search result items for the general search list: it inflates the wiki result layout,
 * wraps it in a WikiItemViewHolder and takes the WikiCard out of each CardItem.
 */
package com.bytedance.mivezo.m_wiki.general_search.card.wiki

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.mivezo.basemodel.general.card.WikiCard
import com.bytedance.mivezo.generalcard.convert.CardItem
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.creator.base.ViewHolderCreator
import com.bytedance.mivezo.m_wiki.R

class WikiItemViewCreator : ViewHolderCreator<WikiCard>() {
    override fun getViewType(): Int = 5
    override fun createItemView(parent: ViewGroup): View {
        // attachToRoot is false because the list attaches the view itself; parent only supplies
        // the layout params.
        return LayoutInflater.from(parent.context).inflate(R.layout.layout_wiki_search_result_item, parent, false)
    }

    override fun createItem(itemView: View): WikiItemViewHolder {
        return WikiItemViewHolder(itemView)
    }

    override fun parseData(data: CardItem) = data.card.wikiCard
}
