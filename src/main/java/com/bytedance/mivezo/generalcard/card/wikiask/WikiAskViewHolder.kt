/*
 * Holder for the wiki-ask card that, once created, sets the item's top margin to the main padding
 * dimension.
 */
package com.bytedance.mivezo.generalcard.card.wikiask

import android.view.View
import android.view.ViewGroup
import com.bytedance.mivezo.generalcard.R
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.item.base.CompositeViewHolder
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.modifyMarginParams

class WikiAskViewHolder(itemView: View): CompositeViewHolder<Int>(itemView) {

    override fun onCreate() {
        super.onCreate()
        applyTopMargin()
    }

    private fun applyTopMargin() {
        itemView.modifyMarginParams(WikiAskViewHolder.TopMarginSetter)
    }

    /**
     * Stateless, so one instance serves every holder; the dimension is read again on each call.
     */
    private object TopMarginSetter : (ViewGroup.MarginLayoutParams) -> Unit {
        override fun invoke(params: ViewGroup.MarginLayoutParams) {
            params.topMargin = getDimenPixelSize(R.dimen.bds_main_padding)
        }
    }
}
