/*
 * Lists suggested words and hands every list that is set or appended to an activity-scoped rank
 * view model. That view model is looked up lazily on first use; if the lookup throws, items still
 * display but nothing is recorded. Binding passes false as the third flag for position 0, and the
 * inverse of hasHeader for every other row.
 */
package com.bytedance.ultraman.m_wiki.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mivezo.i_wiki.SuggestWordItem
import com.bytedance.ultraman.m_wiki.R
import com.bytedance.mivezo.m_wiki.util.WikiSuggestWorkMobRecommendRankVM
import com.bytedance.ultraman.uikits.adapter.KyBaseAdapter
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.mivezo.m_wiki.adapter.PlayerSuggestWordItemViewHolder

class WikiPlayerSuggestWordAdapter(activity: FragmentActivity) :
        KyBaseAdapter<SuggestWordItem>() {
    @get:JvmName("rankViewModelValue")
    private val rankViewModel by lazyValue {
        val owner: ViewModelStoreOwner? = activity
        var model: ViewModel? = null
        if (owner != null) {
            try {
                model = ViewModelProvider(owner).get(WikiSuggestWorkMobRecommendRankVM::class.java)
            } catch (e: Exception) {
                // No view model available; rank reporting is skipped.
            }
        }
        model as WikiSuggestWorkMobRecommendRankVM?
    }

    /**
     * Only assigned here, so every row after the first also binds with false.
     */
    private var hasHeader: Boolean = true

    override fun onCreateBasicViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.m_wiki_layout_wiki_searching_result_item, parent, false)
        return PlayerSuggestWordItemViewHolder(view)
    }

    override fun onBindBasicViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val suggestWorkItem = getItem(position)
        when (position) {
            0 -> (holder as? PlayerSuggestWordItemViewHolder)?.bind(suggestWorkItem, position, false)
            else -> (holder as? PlayerSuggestWordItemViewHolder)?.bind(suggestWorkItem, position, !hasHeader)
        }
    }

    private fun getItem(index: Int): SuggestWordItem? {
        // Returns null for negative or out-of-range positions instead of throwing.
        return if (mItems == null || index < 0 || index >= getBasicItemCount()) {
            null
        } else {
            mItems.get(index)
        }
    }

    override fun addData(items: List<SuggestWordItem>?) {
        // The base class is updated first, so the items display even when no view model is found;
        // null items are forwarded as null.
        super.addData(items)
        val vm = getRankViewModel() ?: return
        vm.addSuggestWords(items?.map {
            it.word
        })
    }

    override fun setItems(items: List<SuggestWordItem>?) {
        // Words from a replacing list are passed to the same addSuggestWords call that addData
        // uses.
        super.setItems(items)
        val vm = getRankViewModel() ?: return
        vm.addSuggestWords(items?.map {
            it.word
        })
    }

    private fun getRankViewModel(): WikiSuggestWorkMobRecommendRankVM? {
        return rankViewModel
    }
}
