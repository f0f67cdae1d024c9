/*
 * Base for the per-item logic behind a row. setRecyclerHolder stores the recycler-side context and
 * then calls onHolderAttached with it. Subclasses receive data through bind and draw it in render.
 */
package com.bytedance.mivezo.channel.rich

import android.view.View

abstract class ItemHolder<D>(val itemView: View) {

    private var holder: com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderContext? = null

    /**
     * Stores the context before calling the hook, so an override of onHolderAttached already sees
     * the new value in holder.
     */
    fun setRecyclerHolder(holder: com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderContext?) {
        this.holder = holder
        onHolderAttached(holder)
    }

    open fun onHolderAttached(holder: com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderContext?) {}

    /**
     * when bind data
     * */
    abstract fun bind(data: D?, position: Int)

    abstract fun render()

    open fun onAttached() {}

    open fun onDetached() {}
}
