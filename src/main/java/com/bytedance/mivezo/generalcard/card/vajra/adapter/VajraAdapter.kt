/*
 * Recycler adapter for the vajra menu grid. replaceItems copies items in, and the factory passed
 * to setHolderCreator inflates and wraps each view. bindHolder hides unused cells and routes
 * clicks to the listener given through setListener. The attach and detach callbacks report
 * exposure through ExposureAware and keep a list of the attached holders, which releaseHolders
 * walks.
 */
package com.bytedance.mivezo.generalcard.card.vajra.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mivezo.basemodel.general.card.VajraInfo
import com.bytedance.mivezo.generalcard.card.vajra.holder.VajraViewHolder
import com.bytedance.mivezo.generalcard.card.vajra.holder.VajraViewHolderFactory
import com.bytedance.mivezo.generalcard.card.vajra.layout.VajraMenuLayout
import com.bytedance.mivezo.generalcard.card.vajra.b.VajraItemClickListener
import com.bytedance.mivezo.generalcard.holder.ExposureAware
import com.bytedance.ultraman.utils.isDebounced

class VajraAdapter(private val context: Context, private val clickView: VajraMenuLayout) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: MutableList<VajraInfo> = mutableListOf()

    /**
     * Holds only holders now attached to the window; they join in onItemAttached and leave in
     * onItemDetached, and the contains check prevents duplicates.
     */
    private var holders: ArrayList<VajraViewHolder> = arrayListOf()

    private var listener: VajraItemClickListener? = null

    fun replaceItems(data: List<VajraInfo>) {
        this.items.clear()
        this.items.addAll(data)
        notifyDataSetChanged()
    }

    fun setListener(listener: VajraItemClickListener?) {
        this.listener = listener
    }

    /**
     * Must be set before the first onCreateViewHolder; otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var holderCreator: VajraViewHolderFactory

    fun setHolderCreator(creator: VajraViewHolderFactory) {
        this.holderCreator = creator
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        onItemDetached(holder as VajraViewHolder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        onItemAttached(holder as VajraViewHolder)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as VajraViewHolder, position)
    }

    /**
     * Calls trackItemView on each holder attached at this moment; detached holders are no longer
     * in the list.
     */
    fun releaseHolders() {
        holders.forEach {
            it.trackItemView()
        }
    }

    fun onItemAttached(holder: VajraViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? ExposureAware)?.onShow()
        if (!holders.contains(holder)) {
            holders.add(holder)
        }
    }

    fun onItemDetached(holder: VajraViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is ExposureAware) holder.onHide()
        if (holders.contains(holder)) holders.remove(holder)
    }

    /**
     * viewType is ignored: every cell uses the factory's layout, inflated without attaching so
     * RecyclerView can add it itself.
     */
    fun createHolder(parent: ViewGroup, viewType: Int): VajraViewHolder {
        val holder =
            LayoutInflater.from(parent.context).inflate(holderCreator.getLayoutId(), parent, false)
                .let { holderCreator.createViewHolder(it) }
        return holder
    }

    /**
     * A position past the end of items leaves the cell invisible but still laid out and skips
     * bindData, so its views keep whatever they showed before.
     */
    fun bindHolder(holder: VajraViewHolder, position: Int) {
        if (items.getOrNull(position) == null) {
            holder.rootView.visibility = View.INVISIBLE
        } else {
            holder.rootView.visibility = View.VISIBLE
        }
        // The lambda captures this bind's position; a click reaches the listener only when
        // isDebounced on the menu layout returns non-null.
        holder.rootView.setOnClickListener { view ->
            val isDebounced = clickView.isDebounced()
            isDebounced?.let {
                listener?.onItemClick(position, view)
            }
        }
        items.getOrNull(position)?.let {
            holder.bindData(context, items, it, position)
        }
    }
}
