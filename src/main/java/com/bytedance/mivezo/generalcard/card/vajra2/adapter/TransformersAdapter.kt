/*
 * A generic RecyclerView adapter that shows a list of items, builds each row through a
 * TransformersViewHolderFactory and forwards row clicks to an OnItemClickListener.
 * setHolderCreator must be called before the first onCreateViewHolder, because holderCreator is
 * lateinit and createItemViewHolder reads it. setItems and setSelectedPosition replace state and
 * redraw every row with notifyDataSetChanged. The attach and detach callbacks keep attachedHolders
 * equal to the holders on screen, calling onShow and onHide on ExposureAware holders, and
 * releaseHolders calls refreshExposure on each of those holders. Each public method first calls
 * PatchProxy.proxy with its own id and runs its own body only when that result is not supported.
 */
package com.bytedance.mivezo.generalcard.card.vajra2.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.generalcard.holder.ExposureAware
import com.bytedance.mivezo.generalcard.card.vajra2.listener.OnItemClickListener
import com.bytedance.mivezo.generalcard.card.vajra2.holder.TransformersViewHolder
import com.bytedance.mivezo.generalcard.card.vajra2.holder.TransformersViewHolderFactory

class TransformersAdapter<T>(
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Shared by every adapter instance and passed to each PatchProxy.proxy call below.
     */
    companion object {
        @JvmField
        var redirect: ChangeQuickRedirect? = null
    }

    /** 数据 */
    private var items: List<T>? = null
    /** 选中的位置 */
    private var selectedPosition: Int = 0
    private var viewType: Int = 0

    /** item的点击监听器 */
    private var itemClickListener: OnItemClickListener? = null

    /** 创建itemViewHolder的工厂 */
    private lateinit var holderCreator: TransformersViewHolderFactory<T>

    /** 当前已经绑定到window的holder */
    private val attachedHolders: ArrayList<TransformersViewHolder<T>> = ArrayList()

    /**
     * 通知所有已绑定到window的holder
     */
    fun releaseHolders() {
        // Only holders that are attached at this moment are refreshed; detached holders are not
        // touched.
        val releasePatchResult: PatchProxyResult =
            PatchProxy.proxy(arrayOfNulls<Any>(0), this, redirect, false, 4537)
        if (!releasePatchResult.isSupported) {
            val collection: Collection<TransformersViewHolder<T>> = this.attachedHolders
            for (holder in collection) {
                holder.refreshExposure()
            }
        }
    }

    override fun getItemCount(): Int {
        val itemCountPatchResult: PatchProxyResult =
            PatchProxy.proxy(arrayOfNulls<Any>(0), this, redirect, false, 4534)
        // Uses the proxy's Int when it is supported; otherwise counts the items, or 0 when items
        // is null.
        return if (itemCountPatchResult.isSupported) {
            itemCountPatchResult.result as Int
        } else {
            items?.size ?: 0
        }
    }

    fun setViewType(itemId: Int) {
        viewType = itemId
    }

    /**
     * The cast holds for holders made by this adapter, because createItemViewHolder only returns
     * TransformersViewHolder.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        attachHolder(holder as TransformersViewHolder<T>)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        detachHolder(holder as TransformersViewHolder<T>)
    }

    /**
     * The layout comes from holderCreator, not from the viewType passed in here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as TransformersViewHolder<T>, position)
    }

    fun setItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    fun setHolderCreator(creator: TransformersViewHolderFactory<T>) {
        val setHolderCreatorPatchResult: PatchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(creator), this, redirect, false, 4535)
        if (!setHolderCreatorPatchResult.isSupported) {
            holderCreator = creator
        }
    }

    fun detachHolder(holder: TransformersViewHolder<T>) {
        val detachHolderPatchResult: PatchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(holder), this, redirect, false, 4531)
        if (!detachHolderPatchResult.isSupported) {
            // The base class call runs before onHide, and the holder is then removed only if it is
            // listed, so a repeated detach changes nothing.
            super.onViewDetachedFromWindow(holder)
            (holder as? ExposureAware)?.onHide()
            if (attachedHolders.contains(holder)) {
                attachedHolders.remove(holder)
                return
            }
        }
    }

    fun attachHolder(holder: TransformersViewHolder<T>) {
        val attachHolderPatchResult: PatchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(holder), this, redirect, false, 4529)
        if (!attachHolderPatchResult.isSupported) {
            super.onViewAttachedToWindow(holder)
            (holder as? ExposureAware)?.onShow()
            // This check stops the holder from being added twice when attach fires again for the
            // same holder.
            if (!attachedHolders.contains(holder)) {
                attachedHolders.add(holder)
            }
        }
    }

    /**
     * 设置选中的位置
     */
    fun setSelectedPosition(position: Int?) {
        val setSelectedPositionPatchResult: PatchProxyResult =
            PatchProxy.proxy(arrayOf<Any?>(position), this, redirect, false, 4536)
        // A null position is ignored, so the previous selection stays and no redraw happens.
        if (!setSelectedPositionPatchResult.isSupported && position != null) {
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    /**
     * 设置数据
     */
    fun setItems(data: List<T>) {
        val setItemsPatchResult: PatchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(data), this, redirect, false, 4530)
        if (!setItemsPatchResult.isSupported) {
            // The list is stored as given, and notifyDataSetChanged makes RecyclerView read
            // getItemCount again and rebind the visible rows.
            items = data
            notifyDataSetChanged()
        }
    }

    /**
     * 创建holder，布局id取自holderCreator的getViewType
     */
    fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TransformersViewHolder<T> {
        val createViewPatchResult: PatchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(parent, viewType), this, redirect, false, 4532)
        return if (createViewPatchResult.isSupported) {
            createViewPatchResult.result as TransformersViewHolder<T>
        } else {
            // getViewType returns a layout resource id, and inflating with attachToRoot false
            // leaves attaching the view to RecyclerView; if setHolderCreator was never called,
            // this line throws UninitializedPropertyAccessException.
            val layoutId: Int = holderCreator.getViewType()
            val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
            val rootView: View = layoutInflater.inflate(layoutId, parent, false)
            return holderCreator.createHolder(rootView)
        }
    }

    /**
     * 每次item显示前都会调用的绑定函数
     */
    fun bindViewHolder(
        holder: TransformersViewHolder<T>,
        position: Int
    ) {
        val bindViewHolderPatchResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(
                holder,
                position
            ), this, redirect, false, 4533
        )
        if (!bindViewHolderPatchResult.isSupported) {
            // A missing or null element hides the row with INVISIBLE, which keeps its space; for
            // example, with items [a, null, c] position 1 becomes invisible, is not bound and
            // ignores clicks.
            if (items?.getOrNull(position) == null) {
                holder.getItemView().visibility = View.INVISIBLE
            } else {
                holder.getItemView().visibility = View.VISIBLE
            }
            // Each bind replaces the listener on the recycled view, and the listener captures
            // position as it was at bind time.
            holder.getItemView().setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val onClickPatchResult: PatchProxyResult =
                        PatchProxy.proxy(arrayOf<Any>(v), this, redirect, false, 4528)
                    // The element is checked again at click time, because setItems may have
                    // replaced the list since bind; if the new list has no element at that
                    // position, the click is dropped.
                    if (!onClickPatchResult.isSupported && items?.getOrNull(position) != null) {
                        itemClickListener?.onItemClick(position, v)
                    }
                }

            })
            // holder.bind runs only for a non-null element and receives the whole list together
            // with that element and its position.
            items?.let { list ->
                list?.let {
                    list.getOrNull(position)?.let {
                        holder.bind(context, list, it, position)
                    }
                }
            }
        }
    }
}
