/*
 * Plugs knowledge cards into the rich-item list: it inflates the card layout, creates a
 * KnowledgeItemViewHolder over it, and casts each wrapper's payload to KnowledgeItem for binding.
 */
package com.bytedance.ultraman.channel.detail.card.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.mivezo.basemodel.KnowledgeItem
import com.bytedance.ultraman.channel.R
import com.bytedance.mivezo.channel.rich.ItemHolder
import com.bytedance.mivezo.channel.rich.RichItem
import com.bytedance.mivezo.channel.rich.RichItemWrapper

class KnowledgeItemProvider : RichItem<KnowledgeItem> {

    override val viewType = 24578

    override fun extractData(data: RichItemWrapper) = data.toKnowledgeItem()

    override fun createHolder(itemView: View): ItemHolder<KnowledgeItem> {
        return KnowledgeItemViewHolder(itemView)
    }

    override fun createView(parent: ViewGroup): View {
        // Passing false for attachToRoot applies the parent's layout params without adding the
        // view to the parent here.
        return LayoutInflater.from(parent.context).inflate(R.layout.item_detail_knowledge, parent, false)
    }

    /**
     * Yields null for any payload that is not a KnowledgeItem; the holder's bind returns early on
     * null.
     */
    private fun RichItemWrapper.toKnowledgeItem(): KnowledgeItem? {
        return data as? KnowledgeItem
    }
}
