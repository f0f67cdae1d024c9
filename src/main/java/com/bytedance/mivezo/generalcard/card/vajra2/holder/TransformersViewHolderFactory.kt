/*
 * Creates transformer view holders and gives the view type they serve.
 */
package com.bytedance.mivezo.generalcard.card.vajra2.holder

import android.view.View

interface TransformersViewHolderFactory<T> {
    fun createHolder(itemView: View): TransformersViewHolder<T>

    fun getViewType(): Int
}
