/*
 * Supplies the vajra card to the general card list: view type 4102 gets a fresh TransformersLayout
 * wrapped in VajraCardViewHolder, and each CardItem yields its card's vajraCard, which may be
 * null, as the bound data.
 */
package com.bytedance.mivezo.generalcard.card.vajra2

import android.view.View
import android.view.ViewGroup
import com.bytedance.mivezo.basemodel.general.card.VajraCard
import com.bytedance.mivezo.basemodel.general.card.VajraInfo
import com.bytedance.mivezo.generalcard.convert.CardItem
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.creator.base.ViewHolderCreator
import com.bytedance.ultraman.generalcard.card.vajra2.TransformersLayout

class VajraCardCreator : ViewHolderCreator<VajraCard>() {

  override fun createItemView(parent: ViewGroup): View {
    return TransformersLayout<VajraInfo>(parent.context, null, 0)
  }

  override fun getViewType(): Int = 4102

  override fun createItem(itemView: View): VajraCardViewHolder {
    return VajraCardViewHolder(itemView)
  }

  override fun parseData(data: CardItem): VajraCard? {
    return data.card.vajraCard
  }

}
