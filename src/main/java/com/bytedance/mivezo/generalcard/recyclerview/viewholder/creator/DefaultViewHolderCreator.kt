/*
 * Supplies the fallback holder for view types without a creator: a bare View sized 0 by 0 with no
 * item holder. The row takes up no space, and its bind, show and attach callbacks reach nothing.
 */
package com.bytedance.mivezo.generalcard.recyclerview.viewholder.creator

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.generalcard.convert.CardItem
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.item.base.BaseItemViewHolder
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.creator.base.ViewHolderCreator

class DefaultViewHolderCreator : ViewHolderCreator<Any>() {

    /**
     * ViewHolderFactory calls this creator directly when a lookup misses, so it needs no
     * registration under this type to be reached.
     */
    override fun getViewType(): Int = 0

    // Zero-sized placeholder view
    override fun createItemView(parent: ViewGroup): View {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(parent), this, patchRedirect20, false, 4655)
        if (proxy.isSupported) {
            return proxy.result as View
        }
        val view = View(parent.context)
        // RecyclerView.LayoutParams match the view's role as a RecyclerView child, and 0, 0 gives
        // a fixed zero width and height rather than match or wrap sizing.
        view.layoutParams = RecyclerView.LayoutParams(0, 0)
        return view
    }

    @Suppress("UNCHECKED_CAST")
    override fun createItem(itemView: View): BaseItemViewHolder<Any>? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(itemView), this, patchRedirect20, false, 4653)
        if (proxy.isSupported) {
            return proxy.result as BaseItemViewHolder<Any>?
        }
        // Returning null makes createViewHolder build a wrapper with no item, so bindData's safe
        // call never evaluates parseData for this creator.
        return null
    }

    override fun parseData(data: CardItem): Any? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(data), this, patchRedirect20, false, 4654)
        if (proxy.isSupported) {
            return proxy.result
        }
        return null
    }

    companion object {
        @JvmField
        var patchRedirect20: ChangeQuickRedirect? = null
    }

}
