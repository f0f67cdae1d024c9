/*
 * Shows a list of suggestion strings in a RecyclerView and passes each list it receives to a view
 * model built from the host activity. setData and addData first store the list in the base
 * adapter, then send the same list to that view model when it could be created. Binding takes each
 * string by position and picks a highlight flag: a full bind never highlights position 0 and
 * highlights other rows only when skipHighlight is false, while a bind with payloads always
 * highlights.
 */
package com.bytedance.ultraman.m_wiki.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ultraman.m_wiki.R
import com.bytedance.mivezo.m_wiki.util.WikiSuggestWorkMobRecommendRankVM
import com.bytedance.ultraman.uikits.adapter.KyBaseAdapter
import com.bytedance.ultraman.utils.lazyValue

class WikiSuggestWordAdapter(activity: FragmentActivity) : KyBaseAdapter<String>() {

    /**
     * The block asks the activity's ViewModelProvider for the view model; any exception makes it
     * yield null, so every use goes through a safe call and is skipped.
     */
    private val rankViewModelLazy = lazyValue {
        try {
            ViewModelProvider(activity)
                .get(WikiSuggestWorkMobRecommendRankVM::class.java)
        } catch (ignore: Exception) {
            null
        }
    }
    /**
     * Starts true, so full binds pass false as the highlight flag for every row unless this
     * changes.
     */
    private var skipHighlight = true

    /**
     * The list is stored first and then passed unchanged, possibly null, to the view model.
     */
    override fun setData(list: List<String>?) {
        super.setData(list)
        getRankViewModel()?.addSuggestWords(list)
    }

    /**
     * Checks bounds against getBasicItemCount; with 5 items, position 5 or -1 returns null.
     */
    private fun getItem(position: Int): String? {
        return if (items != null && position >= 0 && position < getBasicItemCount()) {
            items[position]
        } else {
            null
        }
    }

    override fun addData(list: List<String>?) {
        super.addData(list)
        getRankViewModel()?.addSuggestWords(list)
    }

    override fun onCreateBasicViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SuggestWordItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_wiki_suggestword,
                parent,
                false
            )
        )
    }

    override fun onBindBasicViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val viewHolder = (holder as? SuggestWordItemViewHolder)
        // A missing item is bound as an empty string rather than left unbound.
        val item = getItem(position) ?: ""
        when (position) {
            0 -> {
                viewHolder?.bind(item, position, false)
            }
            else -> {
                viewHolder?.bind(item, position, !skipHighlight)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Empty payloads fall back to the base class's full bind; any non-empty payload rebinds
        // the row with highlight on, whatever the payload holds.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val viewHolder = (holder as? SuggestWordItemViewHolder)
            val item = getItem(position) ?: ""
            viewHolder?.bind(item, position, true)
        }
    }

    private fun getRankViewModel(): WikiSuggestWorkMobRecommendRankVM? {
        return rankViewModelLazy.value
    }
}
