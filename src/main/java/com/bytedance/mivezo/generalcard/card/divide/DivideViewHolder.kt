/*
 * Holder for the date-divider card: when created, it pushes the item view down by the sw_dp21
 * dimension, and on each bind it writes the payload's day and a month name from DateUtils into two
 * text views.
 */
package com.bytedance.mivezo.generalcard.card.divide

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.mivezo.basemodel.general.card.SelectionKnowledgeCardDivide
import com.bytedance.mivezo.generalcard.R
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.item.base.CompositeViewHolder
import com.bytedance.ultraman.utils.DateUtils
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.modifyMarginParams

class DivideViewHolder(itemView: View) : CompositeViewHolder<SelectionKnowledgeCardDivide>(itemView) {

    object MarginInitializer : (ViewGroup.MarginLayoutParams) -> Unit {
        override fun invoke(params: ViewGroup.MarginLayoutParams) {
            params.topMargin = getDimenPixelSize(R.dimen.sw_dp21)
        }
    }

    private fun applyTopMargin() {
        itemView.modifyMarginParams(MarginInitializer)
    }

    override fun onCreate() {
        applyTopMargin()
    }

    /**
     * With null data, the day view receives null and shows no text; both views are looked up on
     * every bind rather than kept in fields.
     */
    override fun bindData(data: SelectionKnowledgeCardDivide?, position: Int) {
        val day = itemView.findViewById<TextView>(R.id.selectionKnowledgeDisplayDay)
        day.text = data?.day
        val month = itemView.findViewById<TextView>(R.id.selectionKnowledgeDisplayMonth)
        month.text = DateUtils.getMonthName(data?.month)
    }
}
