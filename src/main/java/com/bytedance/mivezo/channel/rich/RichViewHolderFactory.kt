/*
 * Maps view types to RichItem definitions and builds view holders from them: createViewHolder
 * picks the registered item or falls back to EmptyRichItem, and onCreateViewHolder wraps the
 * item's own holder so bind, render and attach/detach calls reach it.
 */
package com.bytedance.mivezo.channel.rich

import android.view.View
import android.view.ViewGroup
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderContext

class RichViewHolderFactory {

    private val creatorMap = mutableMapOf<Int, RichItem<*>>()

    private val fallbackCreator = EmptyRichItem()

    /**
     * A later item with the same viewType replaces an earlier one; returns the factory for
     * chaining.
     */
    fun registerCreators(creators: List<RichItem<*>>) = this.apply {
        creators.forEach {
            creatorMap[it.viewType] = it
        }
    }

    fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        context: ViewHolderContext?
    ): RichViewHolder {
        return creatorMap[viewType]?.let {
            it.onCreateViewHolder(parent, context)
        } ?: fallbackCreator.onCreateViewHolder(parent, context)
    }

    fun <D> RichItem<D>.onCreateViewHolder(
        parent: ViewGroup,
        context: ViewHolderContext?
    ): RichViewHolder {
        val itemView = createView(parent)
        // createHolder may give null, and then bind and the lifecycle calls do nothing.
        val holder = createHolder(itemView)
        holder?.setRecyclerHolder(context)
        return object : RichViewHolder(itemView, holder) {
            override fun bind(data: RichItemWrapper, position: Int) {
                // extractData turns the shared wrapper into the item's own data type D before
                // handing it on.
                holder?.bind(
                    this@onCreateViewHolder.extractData(data),
                    position
                )
            }
        }.also {
            // render runs once per created holder, not on each bind.
            holder?.render()
            it.itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    holder?.onAttached()
                }

                override fun onViewDetachedFromWindow(v: View) {
                    holder?.onDetached()
                }
            })
        }
    }
}
