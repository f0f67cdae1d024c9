/*
 * Keeps a list of feed items and builds a pager view for each position, with subclasses deciding
 * holder creation, layout, item identity and view reuse. Each view carries two tags: the item it
 * was last bound to and its holder. getView reads the item tag to decide whether a passed-in view
 * can be reused and reads the holder tag to decide whether its holder can be kept. getItemPosition
 * and recycleView later read the holder tag back.
 */
package com.bytedance.mivezo.common_feed.core

import com.bytedance.ultraman.common_feed.core.FeedItemHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.bytedance.ies.uikit.viewpager.AbsPagerAdapter
import com.bytedance.mivezo.common_feed.R

abstract class TeenBaseFeedAdapter2<T>(context: Context) : AbsPagerAdapter(context, LayoutInflater.from(context)) {

    abstract fun createViewHolder(itemView: View, item: T?): FeedItemHolder<T>

    abstract fun isSameItem(item1: T?, item2: T?): Boolean

    @LayoutRes
    abstract fun getLayoutId(item: T?): Int

    abstract fun canReuseView(item1: T?, item2: T?): Boolean

    open fun getDataTagKey() = R.id.data_tag_key

    open fun getHolderTagKey() = R.id.tag_teen_feed_view_holder

    private val items = arrayListOf<T>()

    override fun getCount(): Int = items.size

    /**
     * Positions outside the list give null; for example, with three items, position 3 returns
     * null.
     */
    open fun getItem(position: Int) = if (position in 0 until count) items[position] else null

    override fun recycleView(component: View?) {
        (component?.getTag(getHolderTagKey()) as? FeedItemHolder<T>)?.onRecycle()
    }

    override fun getItemPosition(any: Any): Int {
        // A view without a holder tag never matches, so the loop finds nothing and POSITION_NONE
        // is returned.
        val holder = (any as? View)?.getTag(getHolderTagKey()) as? FeedItemHolder<T>
        // Linear scan: with items [A, B, C] and a holder showing B this returns 1; after setItems
        // drops B it returns POSITION_NONE.
        for (i in 0 until count) {
            val item = getItem(i)
            if (holder != null && isSameItem(item, holder.item)) {
                return i
            }
        }
        return POSITION_NONE
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = getItem(position)
        val previousItem = convertView?.getTag(getDataTagKey()) as? T
        val canReuseView = canReuseView(item, previousItem)
        val component = if (canReuseView && convertView != null) convertView
        else inflater.inflate(getLayoutId(item), parent, false)
        component.setTag(getDataTagKey(), item)
        val oldHolder = component.getTag(getHolderTagKey()) as? FeedItemHolder<T>
        // A freshly inflated view has no holder tag, so a new holder is always created for it; a
        // reused view keeps its holder only if shouldAutoPlay accepts the new item.
        val holder = if (oldHolder != null && oldHolder.shouldAutoPlay(item)) oldHolder
        else createViewHolder(component, item).also { component.setTag(getHolderTagKey(), it) }
        holder.bindData(getItem(position), position)
        return component
    }

    open fun setItems(newList: List<T>) {
        this.items.clear()
        this.items.addAll(newList)
        // The whole list is replaced, so positions are looked up again through getItemPosition.
        notifyDataSetChanged()
    }
}
