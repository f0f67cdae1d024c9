/*
 * Wraps an item view in a RecyclerView holder and hands show callbacks and view lookups to an
 * optional item holder. Each lookup returns null when that item holder is absent or lacks the
 * matching interface. Each override first asks the shared patch redirect whether to take over, and
 * delegation runs only when the redirect declines. Subclasses supply bindData, which receives a
 * card and its position.
 */
package com.bytedance.mivezo.generalcard.recyclerview.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.generalcard.convert.CardItem
import com.bytedance.ultraman.generalcard.mob.MobShowDetectable
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.item.base.BaseItemViewHolder
import com.bytedance.mivezo.generalcard.visibility.CardViewProvider

abstract class AbsFeedViewHolder(v: View, private val item: BaseItemViewHolder<*>?)
    : RecyclerView.ViewHolder(v), CardViewProvider, MobShowDetectable {

    override fun onShow() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 4641).isSupported) return
        (item as? MobShowDetectable)?.onShow()
    }

    override fun getView(): View? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 4640)
        if (proxy.isSupported) {
            return proxy.result as View?
        }
        return (item as? CardViewProvider)?.getView()
    }

    @Suppress("UNCHECKED_CAST")
    override fun getMobShowDetectViews(): List<View>? {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 4642)
        if (proxy.isSupported) {
            return proxy.result as List<View>?
        }
        return (item as? MobShowDetectable)?.getMobShowDetectViews()
    }


    abstract fun bindData(data: CardItem, position: Int)

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

}
