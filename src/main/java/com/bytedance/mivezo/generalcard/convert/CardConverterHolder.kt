/*
 * Creates CardItems through a replaceable converter, which by default wraps each card with view
 * type 0.
 */
package com.bytedance.mivezo.generalcard.convert

import com.bytedance.mivezo.basemodel.general.GeneralCard

class CardConverterHolder {

    /**
     * Swapping the converter affects only items created afterwards, and items already made keep
     * their view types.
     */
    private var converter: CardConverter = DefaultCardConverter()

    fun setConverter(converter: CardConverter) {
        this.converter = converter
    }

    fun createItem(card: GeneralCard): CardItem {
        return converter.createItem(card)
    }

    class DefaultCardConverter : CardConverter {
        override fun createItem(card: GeneralCard): CardItem {
            return CardItemImpl(card)
        }

        class CardItemImpl(override val card: GeneralCard) : CardItem {
            override val viewType: Int
                get() = 0
        }

    }
}
