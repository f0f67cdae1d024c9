/*
 * Styles a skeleton placeholder as a fixed-size block. It is coverSize wide, so it lines up with
 * real knowledge cards, and 226dp tall, with a skeleton background. bind ignores its data because
 * the placeholder shows nothing item-specific.
 */
package com.bytedance.ultraman.channel.detail.card.items

import android.view.View
import android.view.ViewGroup
import com.bytedance.ultraman.channel.R
import com.bytedance.mivezo.channel.rich.ItemHolder
import com.bytedance.mivezo.uikits.skeletondiagram.SkeletonDiagramView
import com.bytedance.ultraman.utils.dpToPx

class SkeletonViewHolder(itemView: View) : ItemHolder<Int>(itemView) {

    override fun render() {
        val width = KnowledgeItemViewHolder.coverSize
        val height = dpToPx(226)
        val lp = ViewGroup.LayoutParams(
            width,
            height
        )
        (itemView as? SkeletonDiagramView)?.apply {
            layoutParams = lp
            setBackgroundResource(R.drawable.layer_skeleton_bg)
        }
    }

    override fun bind(value: Int?, position: Int) {
    }
}
