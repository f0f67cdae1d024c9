/*
 * Turns a GeneralCard into the CardItem that the list displays.
 */
package com.bytedance.mivezo.generalcard.convert

import com.bytedance.mivezo.basemodel.general.GeneralCard

interface CardConverter {

    fun createItem(card: GeneralCard): CardItem
}
