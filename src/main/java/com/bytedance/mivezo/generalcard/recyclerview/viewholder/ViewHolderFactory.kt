/*
 * Maps RecyclerView view types to creators and builds holders through them. registerCreators must
 * run before createViewHolder for those types to be found. Any unregistered type falls back to a
 * zero-sized placeholder holder.
 */
package com.bytedance.mivezo.generalcard.recyclerview.viewholder

import android.view.ViewGroup
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.creator.DefaultViewHolderCreator
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.creator.base.ViewHolderCreator

class ViewHolderFactory {

    private val creators: MutableMap<Int, ViewHolderCreator<*>> = mutableMapOf()

    // Used for view types without a registered creator
    private val defaultCreator = DefaultViewHolderCreator()

    /**
     * Keys each creator by its getViewType, so a later creator with the same type replaces an
     * earlier one, even within one list; returns this so calls can be chained.
     */
    fun registerCreators(creators: List<ViewHolderCreator<*>>): ViewHolderFactory {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(creators), this, patchRedirect, false, 4652)
        if (proxy.isSupported) {
            return proxy.result as ViewHolderFactory
        }
        for (c in creators) {
            this.creators[c.getViewType()] = c
        }
        return this
    }

    fun createViewHolder(viewType: Int,
                         parent: ViewGroup,
                         context: ViewHolderContext?
    ): AbsFeedViewHolder {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(viewType, parent, context), this, patchRedirect, false, 4651)
        if (proxy.isSupported) {
            return proxy.result as AbsFeedViewHolder
        }
        // For example, with creators registered for types 1 and 2, viewType 3 misses here and
        // takes the default creator path.
        val holderCreator = creators[viewType]
        if (holderCreator != null) {
            return holderCreator.createViewHolder(parent, context)
        }
        return defaultCreator.createViewHolder(parent, context)
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

}
