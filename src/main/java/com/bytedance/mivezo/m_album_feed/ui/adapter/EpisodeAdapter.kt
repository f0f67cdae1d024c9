/*
 * Backs a RecyclerView list of plain strings, one row per string, each shown by an
 * EpisodeViewHolder. setItems replaces the list and redraws it. RecyclerView then calls
 * onCreateViewHolder and onBindViewHolder, which hand off to createEpisodeViewHolder and
 * bindEpisodeViewHolder. Every method that makes a proxy call checks it first: when the result
 * reports isSupported, the method returns that result and skips its own body.
 */
package com.bytedance.mivezo.m_album_feed.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class EpisodeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Changed only through setItems, so getItemCount and binding read the same list.
     */
    private val items = ArrayList<String>()

    override fun getItemCount(): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 6211)
        if (result.isSupported) {
            return result.result as Int
        }
        return items.size
    }

    fun setItems(data: List<String>) {
        if (PatchProxy.proxy(
                arrayOf<Any>(data),
                this,
                patchRedirect,
                false,
                6208
            ).isSupported
        ) {
            return
        }
        // Clearing before adding makes this a full replacement, not an append; an empty data list
        // leaves no rows.
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createEpisodeViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createEpisodeViewHolder returns an EpisodeViewHolder on both of
        // its paths.
        bindEpisodeViewHolder(holder as EpisodeViewHolder, position)
    }

    fun createEpisodeViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val result = PatchProxy.proxy(
            arrayOf<Any>(parent, Integer.valueOf(viewType)),
            this,
            patchRedirect,
            false,
            6209
        )
        if (result.isSupported) {
            return result.result as EpisodeViewHolder
        }
        return EpisodeViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(2131558735, parent, false)
        )
    }

    fun bindEpisodeViewHolder(holder: EpisodeViewHolder, position: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(holder, Integer.valueOf(position)),
                this,
                patchRedirect,
                false,
                6210
            ).isSupported
        ) {
            return
        }
        holder.bindText(items[position])
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
