/*
 * Turns a GeneralCard into a CardItem whose view type comes from the card's numeric type, serving
 * as a CardConverter. Each method first hands its call to PatchProxy with the shared
 * patchRedirect. When the proxy reports isSupported, its result is returned and the built-in body
 * is skipped.
 */
package com.bytedance.mivezo.explore.impl.utils

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.general.GeneralCard
import com.bytedance.mivezo.generalcard.convert.CardConverter
import com.bytedance.mivezo.generalcard.convert.CardItem

internal class CardItemFactory : CardConverter {
    companion object {
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Wraps the card without checking it, and viewType is worked out again on every read rather
     * than once at creation.
     */
    override fun createItem(card: GeneralCard): CardItem {
        val result = PatchProxy.proxy(arrayOf(card), this, patchRedirect, false, 4208)
        return if (result.isSupported) {
            result.result as CardItem
        } else {
            CardItemImpl(card)
        }
    }

    private class CardItemImpl(override val card: GeneralCard) : CardItem {
        override val viewType: Int
            get() {
                val result = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 4207)
                if (result.isSupported) {
                    return result.result as Int
                } else {
                    // card type -> view type, 0 for unknown types
                    return when (card.cardType) {
                        100 -> 4102
                        // Type 101 maps to 4103, which is the view type ExplorePrefetchHelper
                        // checks before it preloads album covers.
                        101 -> {
                            4103
                        }
                        102 -> {
                            4104
                        }
                        103 -> 4105
                        104 -> 4112
                        else -> 0
                    }
                }
            }
    }
}
