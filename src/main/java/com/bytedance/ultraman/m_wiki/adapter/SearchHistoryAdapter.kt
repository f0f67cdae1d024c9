/*
 * Shows search history keywords in a list and turns a tap on a row into a wiki search. Each row's
 * holder reads the keyword back from its own text view and passes it to a lambda built in
 * onCreateBasicViewHolder. That lambda opens the result page from the tapped view and only then
 * calls clickListener, so the callback always follows the navigation request.
 */
package com.bytedance.ultraman.m_wiki.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mivezo.i_wiki.WikiRequestParam
import com.bytedance.mivezo.i_wiki.WikiServiceProxy
import com.bytedance.ultraman.m_wiki.R
import com.bytedance.mivezo.m_wiki.model.SearchHistoryItem
import com.bytedance.ultraman.uikits.adapter.KyBaseAdapter

class SearchHistoryAdapter(
        private val myContext: Context,
        private val itemList: List<SearchHistoryItem>,
        private val clickListener: () -> Unit
) : KyBaseAdapter<SearchHistoryItem>() {

    override fun onCreateBasicViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(myContext).inflate(R.layout.layout_search_history_item, parent, false)
        return ItemViewHolder(view) { searchWord ->
            view.startWikiSearch(searchWord)
        }
    }

    override fun onBindBasicViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Holders of other view types from the base adapter are left untouched. Position must be a
        // valid index into itemList, or the lookup throws.
        if (viewHolder is ItemViewHolder) {
            itemList[position].run {
                viewHolder.textView.text = keyword
            }
        }
    }

    private fun View.startWikiSearch(keyword: String) {
        WikiServiceProxy.openWikiResultPage(this, WikiRequestParam(keyword))
        clickListener()
    }

    class ItemViewHolder(view: View, clickListener: (String) -> Unit) : RecyclerView.ViewHolder(view) {

        /**
         * The cast throws ClassCastException if the view with this id is not a TextView.
         */
        val textView: TextView = view.findViewById<View>(R.id.text) as TextView

        init {
            view.setOnClickListener {
                // Rapid repeat taps are dropped by openWikiResultPage, which debounces this same
                // view; a second check here would drop every first tap too.
                clickListener(textView.text.toString())
            }
        }
    }
}
