/*
 * Pairs an item layout id with a way to build a view holder around a view.
 */
package com.bytedance.mivezo.generalcard.card.vajra.holder

import android.view.View

interface VajraViewHolderFactory {
    fun getLayoutId(): Int
    fun createViewHolder(view:View): VajraViewHolder
}
