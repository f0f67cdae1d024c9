/*
 * Turns each GeneralCard into a list item whose view type comes from the card's cardType.
 * createItem wraps the card in a GeneralCardItem, and that item's viewType getter does the
 * mapping. Both first ask PatchProxy and return its result whenever isSupported is true.
 */
package com.bytedance.mivezo.m_wiki.general_search

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.general.GeneralCard
import com.bytedance.mivezo.generalcard.convert.CardConverter
import com.bytedance.mivezo.generalcard.convert.CardItem

class CardItemFactory : CardConverter {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * When the proxy does not handle the call, every card gets a new GeneralCardItem, so no card
     * type is rejected here.
     */
    override fun createItem(card: GeneralCard): CardItem {
        val result = PatchProxy.proxy(arrayOf(card), this, changeQuickRedirect, false, 9296)
        if (result.isSupported) {
            return result.result as CardItem
        }
        return GeneralCardItem(card)
    }

    class GeneralCardItem(override val card: GeneralCard) : CardItem {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override val viewType: Int
            get() {
                val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9295)
                if (result.isSupported) {
                    return result.result as Int
                }
                // Maps the card type to the view type used by the list
                return when (card.cardType) {
                    202 -> 1
                    4 -> 2
                    201 -> 3
                    2 -> 4
                    203 -> 5
                    else -> 0
                }
            }
    }
}
