/*
 * Shows one wiki search result: bindData passes a non-null WikiCard to the item view if it is a
 * WikiSearchResultView, onCreate gives that view the parent holder as its listener, and onShow
 * reports the show event.
 */
package com.bytedance.mivezo.m_wiki.general_search.card.wiki

import android.view.View
import com.bytedance.mivezo.basemodel.general.card.WikiCard
import com.bytedance.ultraman.generalcard.mob.MobShowDetectable
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.item.base.BaseItemViewHolder
import com.bytedance.mivezo.m_wiki.util.SearchTrackReporter

class WikiItemViewHolder(itemView: View) : BaseItemViewHolder<WikiCard>(itemView), MobShowDetectable {
    /**
     * The whole item view is the only view watched for being shown.
     */
    override fun getMobShowDetectViews(): List<View> {
        return listOf(itemView)
    }

    override fun onAttach() {
    }

    override fun onDetach() {
    }

    override fun onCreate() {
        parentHolder?.let { (itemView as? WikiSearchResultView)?.setListener(it) }
    }

    override fun bindData(data: WikiCard?, position: Int) {
        data?.let {
            (itemView as? WikiSearchResultView)?.bind(it)
        }
    }

    override fun onShow() {
        SearchTrackReporter.sendSearchWikiShow(itemView)
    }
}
