/*
 * Supplies the rows of a list of sections: setSections copies a list of VideoPosData into the
 * adapter, and each row is a KnowledgeVideoView bound with the shared chapter title and the item
 * at its position. The title is set on its own through setChapterTitle, which does not notify the
 * list, so rows show a new title only on their next bind. Each overridden method first asks
 * PatchProxy and, when it reports the call as supported, returns that result in place of the
 * normal body.
 */
package com.bytedance.ultraman.m_album_feed.section.video

import com.bytedance.mivezo.m_album_feed.section.video.KnowledgeVideoView
import com.bytedance.mivezo.m_album_feed.section.video.VideoPosData
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class KnowledgeVideoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var chapterTitle: String? = ""

    private val sections: MutableList<VideoPosData> = arrayListOf()

    companion object {
        @JvmField
        var patchRedirect : ChangeQuickRedirect?= null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val result = PatchProxy.proxy(arrayOf(parent, viewType), this, patchRedirect, false, 6003)
        if (result.isSupported) {
            return result.result as RecyclerView.ViewHolder
        }
        val itemView = KnowledgeVideoView(parent.context)
        // An anonymous ViewHolder is enough because all binding goes through the item view itself.
        return object : RecyclerView.ViewHolder(itemView) {}
    }

    override fun getItemCount(): Int {
        val result = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 6004)
        if (result.isSupported) {
            return result.result as Int
        }
        return sections.size
    }

    fun setChapterTitle(cpTitle: String?) {
        this.chapterTitle = cpTitle
    }

    fun setSections(newData: List<VideoPosData>?) {
        if (PatchProxy.proxy(arrayOf(newData), this, patchRedirect, false, 6002).isSupported) {
            return
        }
        sections.clear()
        // A null list leaves the adapter empty rather than failing.
        sections.addAll(newData ?: emptyList())
        notifyDataSetChanged()

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, patchRedirect, false, 6001).isSupported) {
            return
        }
        // getOrNull gives null for a position outside the list, and bindSection receives that null
        // as is; a null title is passed on as an empty string.
        val section = sections.getOrNull(position)
        (holder.itemView as? KnowledgeVideoView)?.bindSection(chapterTitle ?: "", section)
    }
}
