/*
 * Shows RichItemWrapper entries in a RecyclerView. setData replaces the whole list, then passes
 * the same notify model to notifyAdapter. Each view type comes from the item's itemType, and the
 * injected factory builds holders using the shared holderConfig. Binding reaches only holders that
 * are RichViewHolder.
 */
package com.bytedance.ultraman.channel.rich

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mivezo.generalcard.model.AdapterNotifyModel
import com.bytedance.ultraman.generalcard.model.notifyAdapter
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderContext
import com.bytedance.ultraman.uikits.adapter.KyBaseAdapter
import com.bytedance.mivezo.channel.rich.RichItemWrapper
import com.bytedance.mivezo.channel.rich.RichViewHolder
import com.bytedance.mivezo.channel.rich.RichViewHolderFactory

open class RichAdapter(
    private val factory: RichViewHolderFactory,
    val holderConfig: ViewHolderContext?,
) : KyBaseAdapter<RichItemWrapper>() {

    /**
     * Creates the backing list on demand, because items can still be null when setData is first
     * called.
     */
    private fun ensureList() {
        if (items == null) {
            items = ArrayList()
        }
    }

    /**
     * A position out of range, or a missing list, maps to view type 0.
     */
    override fun getBasicItemViewType(position: Int): Int {
        return this.items?.getOrNull(position)?.itemType ?: 0
    }

    fun setData(data: AdapterNotifyModel<RichItemWrapper>) {
        ensureList()
        items.clear()
        items.addAll(data.dataList)
        notifyAdapter(this, data)
    }

    override fun onCreateBasicViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return factory.createViewHolder(viewType, parent, holderConfig)
    }

    override fun onBindBasicViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val itemWrapper = items?.getOrNull(position) ?: return
        (holder as? RichViewHolder)?.bind(itemWrapper, position)
    }
}
