/*
 * Supplies the chapter rows of a list built on KyLoadMoreRecyclerViewAdapter: setChapters replaces
 * the chapter list, and each basic row is a KnowledgeVideoChapterItemView bound with the shared
 * title and its VideoChapterPosData. The base class calls the basic create, bind and count hooks
 * and adds its footer, whose color, no-more text and height are set here. A bind carrying the
 * "pos_offset_change" payload also scrolls that row's inner list back to the position and offset
 * stored in its chapter. PatchProxy is asked first in each override.
 */
package com.bytedance.ultraman.m_album_feed.section.video

import com.bytedance.mivezo.m_album_feed.section.video.VideoChapterPosData
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.uikits.adapter.KyLoadMoreRecyclerViewAdapter
import com.bytedance.ultraman.utils.dpToPx
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.getColorById

class KnowledgeVideoChapterAdapter : KyLoadMoreRecyclerViewAdapter() {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    private var chapterTitle: String? = null

    private val chapters: MutableList<VideoChapterPosData> = arrayListOf()

    init {
        // Footer setup runs once per adapter: the color comes from a resource, the no-more text is
        // given as a literal, and load-more is switched off from the start.
        setFooterTextColor(getColorById(com.bytedance.ultraman.widgets.R.color.ky_common_color_F55A5A))
        setNoMoreText("没有更多啦")
        setLoadMoreEnabled(false)
    }

    override fun getFooterHeight(view: View?): Int {
        val result = PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 6010)
        if (result.isSupported) {
            return result.result as Int
        }
        // The footer height is fixed at 76 dp, converted to pixels for the current display.
        return dpToPx(76)
    }


    override fun onCreateBasicViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val result = PatchProxy.proxy(arrayOf(parent, viewType), this, patchRedirect, false, 6009)
        if (result.isSupported) {
            return result.result as RecyclerView.ViewHolder
        }
        // parent is nullable in this hook, so the application context is used to build the row
        // view when it is missing.
        val itemView = KnowledgeVideoChapterItemView(parent?.context ?: getAppContext())
        return object : RecyclerView.ViewHolder(itemView) {}
    }

    override fun onBindBasicViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, patchRedirect, false, 6005).isSupported) {
            return
        }
        (holder?.itemView as? KnowledgeVideoChapterItemView)?.let {
            // A position outside the list yields a null chapter, which bindChapter accepts.
            val chapter = chapters.getOrNull(position)
            it.bindChapter(chapterTitle, chapter)
        }
    }

    override fun getBasicItemCount(): Int {
        val result = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 6007)
        if (result.isSupported) {
            return result.result as Int
        }
        return chapters.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    holder,
                    position,
                    payloads
                ), this, patchRedirect, false, 6008
            ).isSupported
        ) {
            return
        }
        // super runs for every bind with payloads; the scroll restore below only adds to it when
        // the payload is present.
        super.onBindViewHolder(holder, position, payloads)
        // The payload must equal the exact string "pos_offset_change"; for example
        // notifyItemChanged(3, "pos_offset_change") reaches here with position 3 and scrolls row 3
        // back to the pos and offsetX saved in chapters[3], while other payloads skip the restore.
        if (payloads.contains("pos_offset_change")) {
            (holder.itemView as? KnowledgeVideoChapterItemView)?.scrollToChapterItem(
                chapters.getOrNull(position)
            )
        }
    }


    /**
     * Like the section adapter's setter, this does not notify, so rows pick up the title only when
     * rebound.
     */
    fun setChapterTitle(cpTitle: String?) {
        this.chapterTitle = cpTitle
    }

    fun setChapters(newData: List<VideoChapterPosData>?) {
        if (PatchProxy.proxy(arrayOf(newData), this, patchRedirect, false, 6006).isSupported) {
            return
        }
        chapters.clear()
        // A null list clears the chapters before the full refresh.
        chapters.addAll(newData ?: emptyList())
        notifyDataSetChanged()

    }
}
