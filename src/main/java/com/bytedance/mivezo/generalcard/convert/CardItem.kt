/*
 * Pairs a card with the view type used to match items.
 */
package com.bytedance.mivezo.generalcard.convert

import com.bytedance.mivezo.basemodel.general.GeneralCard

interface CardItem {

    val viewType: Int

    val card: GeneralCard

}
