/*
 * A ViewPager adapter that holds a list of items and binds each page view to a FeedItemHolder
 * stored in that view's tag under getTagKey(). setItems replaces the list and notifies the pager.
 * getView inflates a view or reuses one, creates its holder once and binds the item.
 * getItemPosition maps a live page view back to an index through isSameItem, and recycleView
 * releases the holder. Each override first calls PatchProxy.proxy and, when isSupported, returns
 * that result instead of running its own body.
 */
package com.bytedance.mivezo.basic_impl.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.uikit.viewpager.AbsPagerAdapter
import com.bytedance.mivezo.basic_impl.R
import com.bytedance.ultraman.basic_impl.core.FeedItemHolder

/**
 * 基础模式ViewPagerAdapter基类
 * @param context 上下文
 */
abstract class BasicModeBaseFeedAdapter<T>(
    context: Context
) : AbsPagerAdapter(context, LayoutInflater.from(context)) {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Backing list; it changes only through setItems, which replaces it wholesale.
     */
    private val items: ArrayList<T> = ArrayList()

    override fun getCount(): Int = PatchProxy.proxy(emptyArray(), this, quickRedirect, false, 1066).run {
        if (isSupported) result as Int else items.size
    }

    open fun getItem(position: Int): T? = PatchProxy.proxy(arrayOf(position), this, quickRedirect, false, 1063).run {
        // Out-of-range positions give null, so with three items position 3 or -1 returns null.
        if (isSupported) result as T else if (position < 0 || position >= getCount()) null else items[position]
    }

    /**
     * 获取存放Holder的View Tag的key
     */
    open fun getTagKey(): Int = R.id.cell_container

    /**
     * 判断两个Item是否相同，用于更新时的比对
     * @param oldItem 旧的
     * @param newItem 新的
     */
    abstract fun isSameItem(oldItem: T?, newItem: T?): Boolean

    override fun getItemPosition(any: Any): Int = PatchProxy.proxy(arrayOf(any), this, quickRedirect, false, 1069).run {
        if (isSupported) result as Int else {
            // A view with no holder under the tag key leaves item null, so nothing matches and
            // POSITION_NONE is returned.
            val item = (any as? View)?.getTag(getTagKey()) as? FeedItemHolder<T>
            (0 until getCount()).forEach {
                val holderItem = getItem(it)
                // Linear scan where the first index whose item isSameItem accepts wins.
                if (item != null && isSameItem(holderItem, item.getItem())) return it
            }
            // Tells the pager the page's item is no longer in the list, so the pager removes that
            // page.
            POSITION_NONE
        }
    }

    override fun recycleView(view: View?) {
        if (PatchProxy.proxy(arrayOf(view), this, quickRedirect, false, 1067).isSupported) return
        // Only views that carry a holder under the tag key are released.
        val item = view?.getTag(getTagKey()) as? FeedItemHolder<T>
        item?.release()
    }

    /**
     * 设置列表
     * @param newList 新的列表
     */
    open fun setItems(newList: List<T>) {
        if (PatchProxy.proxy(arrayOf(newList), this, quickRedirect, false, 1065).isSupported) return
        items.clear()
        items.addAll(newList)
        // The pager then calls getItemPosition for each live page to decide which pages to keep.
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View = PatchProxy.proxy(arrayOf(position, convertView, parent), this, quickRedirect, false, 1068).run {
        if (isSupported) result as View else {
            // A reused convertView skips inflation and keeps the holder already in its tag.
            val itemView = convertView ?: inflater.inflate(getLayoutRes(), parent, false)
            var holder = itemView.getTag(getTagKey()) as? FeedItemHolder<T>
            // The holder is created once per view and stored under getTagKey(), which is where
            // getItemPosition and recycleView look for it.
            if (holder == null) {
                holder = createViewHolder(itemView)
                itemView.setTag(getTagKey(), holder)
            }
            holder.bindData(getItem(position) as T, position)
            itemView
        }
    }

    /**
     * 定义具体样式的布局，通过LayoutInflater生成用于展示的View
     */
    @LayoutRes
    abstract fun getLayoutRes(): Int

    /**
     * 为itemView创建ViewHolder
     */
    abstract fun createViewHolder(itemView: View): FeedItemHolder<T>
}
