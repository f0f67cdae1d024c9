/*
 * Builds feed holders for one view type: createViewHolder calls createItemView, then createItem on
 * that view, binds the item holder to the context and wraps both in an anonymous
 * AbsFeedViewHolder. Subclasses choose the view type, the view, the item holder and how a CardItem
 * becomes the item's data type D. The wrapper passes binds, creation and window attach and detach
 * events on to the item holder. It drops all of them when createItem returns null.
 */
package com.bytedance.mivezo.generalcard.recyclerview.viewholder.creator.base

import android.view.View
import android.view.ViewGroup
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.generalcard.convert.CardItem
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.AbsFeedViewHolder
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderContext
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.item.base.BaseItemViewHolder

abstract class ViewHolderCreator<D> {

    abstract fun getViewType(): Int

    fun createViewHolder(parent: ViewGroup,
                         context: ViewHolderContext?
    ): AbsFeedViewHolder {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(parent, context), this, patchRedirect, false, 4659)
        if (proxy.isSupported) {
            return proxy.result as AbsFeedViewHolder
        }
        val view = createItemView(parent)
        val itemHolder = createItem(view)
        // Runs before onCreate, which the wrapper's init below triggers, and a null context is
        // passed along unchanged.
        itemHolder?.bindParentHolder(context)

        return object : AbsFeedViewHolder(
                view, itemHolder
        ) {
            override fun bindData(data: CardItem, position: Int) {
                if (PatchProxy.proxy(arrayOf<Any?>(data, position), this, patchRedirect, false, 4658).isSupported) return
                // parseData runs on every bind to turn the CardItem into D; when itemHolder is
                // null the safe call skips it entirely.
                itemHolder?.bindData(parseData(data), position)
            }

            init {
                itemHolder?.onCreate()
                // Forward attach/detach of the item view to the item holder
                view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        if (PatchProxy.proxy(arrayOf<Any?>(v), this, patchRedirect, false, 4656).isSupported) return
                        itemHolder?.onAttach()
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        if (PatchProxy.proxy(arrayOf<Any?>(v), this, patchRedirect, false, 4657).isSupported) return
                        itemHolder?.onDetach()
                    }
                })
            }
        }
    }

    abstract fun createItemView(parent: ViewGroup): View

    abstract fun createItem(itemView: View): BaseItemViewHolder<D>?

    abstract fun parseData(data: CardItem): D?

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

}
