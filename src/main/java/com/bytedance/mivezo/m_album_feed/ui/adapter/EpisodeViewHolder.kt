/*
 * Holds one string row and writes its text into the DmtTextView with id tv inside the row view.
 * The lookup runs again on every bind, and a supported proxy result skips the write.
 */
package com.bytedance.mivezo.m_album_feed.ui.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.m_album_feed.R

class EpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    fun bindText(text: String) {
        if (PatchProxy.proxy(arrayOf<Any>(text), this, patchRedirect, false, 6212).isSupported) {
            return
        }
        itemView.findViewById<DmtTextView>(R.id.tv).text = text
    }

}
