/*
 * Shows a list of MoreActionItem entries: setItems copies the entries in and refreshes,
 * onCreateViewHolder inflates one row layout per holder, and onBindViewHolder fills in the title,
 * color and icon and wires up the clicks. Every method first calls PatchProxy.proxy with its own
 * number. When the result reports isSupported, the method returns that result or returns early
 * instead of running its body. Both click listeners forward to the item's clickAction, so a tap on
 * the row and a tap on its title run the same callback.
 */
package com.bytedance.mivezo.common_feed.more

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.common_feed.R

class TeenMoreActionAdapter(private val context: Context) :
    RecyclerView.Adapter<TeenMoreActionAdapter.ViewHolder>() {

    /**
     * The adapter owns this list, and setItems replaces its contents. Later edits to a caller's
     * list are not seen until setItems is called again.
     */
    private val items: MutableList<MoreActionItem> = mutableListOf()
    fun setItems(list: List<MoreActionItem>) {
        if (PatchProxy.proxy(arrayOf(list), this, changeQuickRedirect, false, 3070).isSupported) {
            return
        }
        items.clear()
        items.addAll(list)
        // Rebinds every row, since the whole list may have changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3071).let {
            if (it.isSupported) it.result as Int else items.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return PatchProxy.proxy(arrayOf(parent, Integer.valueOf(viewType)), this, changeQuickRedirect, false, 3072).let {
            if (it.isSupported) it.result as ViewHolder else ViewHolder(LayoutInflater.from(context).inflate(R.layout.feed_common_item_teen_more_action, parent, false))
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, Integer.valueOf(position)), this, changeQuickRedirect, false, 3073).isSupported) {
            return
        }
        val item = items[position]
        holder.titleView.text = item.title
        // colorRes is a resource id, so it is resolved to a color against the adapter's context on
        // each bind.
        holder.titleView.setTextColor(ContextCompat.getColor(context, item.colorRes))
        holder.iconView.setImageResource(item.iconRes)
        // Listeners are reset on every bind, so a recycled holder never keeps the callback of the
        // item it showed before.
        holder.itemView.setOnClickListener(ItemClickListener(item))
        holder.titleView.setOnClickListener(TextClickListener(item))

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.more_item_text)
        val iconView: ImageView = itemView.findViewById(R.id.more_item_img)
    }

    class ItemClickListener(private val item: MoreActionItem) : View.OnClickListener {

        override fun onClick(view: View) {
            if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 3068).isSupported) {
                return
            }
            // Does nothing when the item has no clickAction.
            item.clickAction?.invoke(view)
        }

        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    class TextClickListener(private val item: MoreActionItem) : View.OnClickListener {

        override fun onClick(view: View) {
            if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 3069).isSupported) {
                return
            }
            item.clickAction?.invoke(view)
        }

        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
