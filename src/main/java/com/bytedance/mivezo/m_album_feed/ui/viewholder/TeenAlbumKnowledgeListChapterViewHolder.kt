/*
 * Binds a chapter heading row in the same timeline list. The title shows the section name and the
 * circle node is always visible. isFirst and isLast hide the connector lines above and below, so
 * the timeline starts and ends cleanly.
 */
package com.bytedance.mivezo.m_album_feed.ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.basemodel.knowledge.AlbumKnowledgeSection

class TeenAlbumKnowledgeListChapterViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    private val chapterTitle: DmtTextView = itemView.findViewById(2131361955)
    private val topLine: View = itemView.findViewById(2131361962)
    private val bottomLine: View = itemView.findViewById(2131361954)
    private val circle: View = itemView.findViewById(2131361956)

    fun bindData(data: AlbumKnowledgeSection, isFirst: Boolean, isLast: Boolean) {
        // Each flag sets visibility in both directions because a recycled row may carry the
        // opposite state.
        if (isFirst) {
            topLine.visibility = View.GONE
        } else {
            topLine.visibility = View.VISIBLE
        }
        if (isLast) {
            bottomLine.visibility = View.GONE
        } else {
            bottomLine.visibility = View.VISIBLE
        }
        circle.visibility = View.VISIBLE
        chapterTitle.visibility = View.VISIBLE
        chapterTitle.text = data.name
    }
}
