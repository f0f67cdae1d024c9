/*
 * Diffs two nullable rich item lists, treating a null list as empty; items are matched by
 * itemType, then their contents are compared with equals.
 */
package com.bytedance.ultraman.channel.rich

import androidx.recyclerview.widget.DiffUtil
import com.bytedance.mivezo.channel.rich.RichItemWrapper

class RichDataDiffCallback(
    private val oldList: List<RichItemWrapper>?,
    private val newList: List<RichItemWrapper>?
) : DiffUtil.Callback() {

    override fun getNewListSize(): Int {
        return newList?.size ?: 0
    }

    override fun getOldListSize(): Int {
        return oldList?.size ?: 0
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList?.getOrNull(oldItemPosition) == newList?.getOrNull(newItemPosition)
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList?.getOrNull(oldItemPosition) ?: return false
        // Only the type decides identity, so any two items of the same type count as the same item
        // and are then checked for changed contents.
        return oldItem.itemType ==
                newList?.getOrNull(newItemPosition)?.itemType
    }
}
