/*
 * Connects a RecyclerView row to its optional ItemHolder. onShow, getView and
 * getMobShowDetectViews are forwarded only when the holder implements the matching interface.
 * Otherwise nothing happens or null is returned. Because it is MobShowDetectable,
 * RichMobShowController can find and report rows through it.
 */
package com.bytedance.mivezo.channel.rich

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mivezo.generalcard.visibility.CardViewProvider

abstract class RichViewHolder(view: View, private val itemHolder: ItemHolder<*>?) : RecyclerView.ViewHolder(view),
    CardViewProvider, com.bytedance.ultraman.generalcard.mob.MobShowDetectable {

    abstract fun bind(data: RichItemWrapper, position: Int)

    override fun onShow() {
        (itemHolder as? com.bytedance.ultraman.generalcard.mob.MobShowDetectable)?.onShow()
    }

    override fun getView(): View? {
        return (itemHolder as? CardViewProvider)?.getView()
    }

    override fun getMobShowDetectViews(): List<View>? {
        return (itemHolder as? com.bytedance.ultraman.generalcard.mob.MobShowDetectable)?.getMobShowDetectViews()
    }
}
