/*
 * Shows a divider row with a day and a month name taken from a CardDivide. onCreate sets the row's
 * top margin once from a dimension resource, and bindData fills both text views on each bind.
 */
package com.bytedance.mivezo.generalcard.card.divider

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.mivezo.basemodel.general.card.CardDivide
import com.bytedance.mivezo.generalcard.R
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.item.base.CompositeViewHolder
import com.bytedance.ultraman.utils.DateUtils
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.modifyMarginParams

class DividerViewHolder(itemView: View) : CompositeViewHolder<CardDivide>(itemView) {

    /**
     * A stateless object, so every holder shares one instance; it sets only topMargin.
     */
    private object TopMarginSetter : ((ViewGroup.MarginLayoutParams) -> Unit) {
        override fun invoke(marginParams: ViewGroup.MarginLayoutParams) {
            marginParams.topMargin = R.dimen.ug_card_divider_margin_top.getDimenPixelSize()
        }
    }

    private fun applyTopMargin() {
        itemView.modifyMarginParams(TopMarginSetter)
    }

    override fun onCreate() {
        applyTopMargin()
    }

    override fun bindData(data: CardDivide?, position: Int) {
        val dayText = itemView.findViewById<TextView>(R.id.cardDividedLineDisplayDay)
        // When data is null the day text is set to null, which clears any text left from an
        // earlier bind.
        dayText.text = data?.day
        val monthText = itemView.findViewById<TextView>(R.id.cardDividedLineDisplayMonth)
        monthText.text = DateUtils.getMonthName(data?.month)
    }
}
