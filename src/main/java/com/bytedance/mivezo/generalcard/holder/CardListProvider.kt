/*
 * Exposes the current card items to code outside the list.
 */
package com.bytedance.mivezo.generalcard.holder

import com.bytedance.mivezo.generalcard.convert.CardItem

/**
 * 为外界提供数据
 */
interface CardListProvider {

    fun getCardItems(): List<CardItem>
}
