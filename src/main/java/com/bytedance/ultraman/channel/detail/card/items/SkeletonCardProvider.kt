/*
 * Supplies skeleton placeholder rows for the list. The wrapper's itemType is used as the row data,
 * the view is a SkeletonDiagramView built in code instead of inflated, and SkeletonViewHolder
 * sizes and styles it.
 */
package com.bytedance.ultraman.channel.detail.card.items

import android.view.View
import android.view.ViewGroup
import com.bytedance.mivezo.channel.rich.ItemHolder
import com.bytedance.mivezo.channel.rich.RichItem
import com.bytedance.mivezo.channel.rich.RichItemWrapper
import com.bytedance.mivezo.uikits.skeletondiagram.SkeletonDiagramView

class SkeletonCardProvider : RichItem<Int> {

    override val viewType = 24577

    override fun extractData(data: RichItemWrapper) = data.getData()

    override fun createHolder(itemView: View): ItemHolder<Int> {
        return SkeletonViewHolder(itemView)
    }

    override fun createView(parent: ViewGroup): View {
        return SkeletonDiagramView(parent.context)
    }

    /**
     * Only the item type is passed through; the wrapper's payload is not read.
     */
    private fun RichItemWrapper.getData(): Int? {
        return this.itemType
    }
}
