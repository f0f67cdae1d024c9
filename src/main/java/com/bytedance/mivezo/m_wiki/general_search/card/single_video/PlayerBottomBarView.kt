/*
 * Shows an item's album-knowledge title as a tappable bottom bar and hides the bar when there is
 * no title. The constructor inflates the layout into this view and attaches a tracking model.
 * bindAlbumKnowledge must then run for each item to fill the title, set visibility and install the
 * click handler that passes taps to the caller's block.
 */
package com.bytedance.mivezo.m_wiki.general_search.card.single_video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel

class PlayerBottomBarView @JvmOverloads constructor(
    ctx: Context,
    set: AttributeSet? = null,
    i: Int = 0
) : FrameLayout(ctx, set, i) {
    companion object {
        /**
         * Redirect handed to each PatchProxy.proxy call in this class; when a call reports
         * isSupported, the guarded body is skipped.
         */
        val patchRedirect: ChangeQuickRedirect? = null
    }

    init {
        // Passing this as the root attaches the inflated layout here, which is what lets
        // bindAlbumKnowledge find the title view by id.
        FrameLayout.inflate(ctx, R.layout.m_wiki_player_subscene_album_knowledge, this)

        setTrackModel(this, createTrackModel {
            PatchProxy.proxy(arrayOf(this), this, patchRedirect, false, 9447)
                .takeIf { it.isSupported }
                ?: putIfNull("click_type", "bar")
        })
    }

    fun bindAlbumKnowledge(aweme: Aweme?, block: (View) -> Unit) {
        PatchProxy.proxy(arrayOf(aweme, block), this, patchRedirect, false, 9450).takeIf {
            it.isSupported
        } ?: run {
            // A null item, a null brief, or a null or empty title all hide the bar; for example, a
            // title of "" ends in GONE.
            if (aweme?.albumKnowledgeBrief == null || (aweme.albumKnowledgeBrief?.knowledgeTitle.isNullOrEmpty())) {
                visibility = View.GONE
            } else {
                val textView = findViewById<DmtTextView>(R.id.player_bottom_bar_title_tv)
                textView.text = aweme.albumKnowledgeBrief?.knowledgeTitle
                this.visibility = View.VISIBLE
                // The listener goes on the whole bar, not only the title, and each bind replaces
                // the one set before.
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 9448).takeIf {
                            it.isSupported
                        } ?: run {
                            // block runs only when isDebounced() returns non-null, so any tap it
                            // filters out is dropped.
                            view.isDebounced()?.let { block.invoke(view) }
                        }
                    }
                })
            }
        }
    }
}
