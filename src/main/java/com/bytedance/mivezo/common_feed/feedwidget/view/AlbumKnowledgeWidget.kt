/*
 * Adds an album knowledge entry to the feed item's bottom area and opens the knowledge detail when
 * it is tapped. handleParams is driven by TeenFeedBottomWidgetView. It inflates the entry once
 * into the parent's FrameLayout root, then binds it from the aweme and fragment that the parent
 * stored beforehand. The entry is hidden whenever binding fails or another item is already
 * showing, and the return value tells the parent whether this item is shown.
 */
package com.bytedance.mivezo.common_feed.feedwidget.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ultraman.app.LaunchApplication
import com.bytedance.mivezo.common_feed.R
import com.bytedance.mivezo.common_feed.feedwidget.params.FeedItemData
import com.bytedance.mivezo.i_album_feed.interfaces.AlbumKnowledgeServiceProxy
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel
import com.ss.android.ugc.aweme.utils.NetworkUtils

@SuppressLint("LongLogTag")
class AlbumKnowledgeWidget(private val widgetView: FeedWidgetView) :
    TeenFeedBottomWidgetView.BottomWidgetItem {
    private var contentView: View? = null
    private var titleView: DmtTextView? = null

    override fun handleParams(params: FeedItemData, alsoShown: Boolean): Boolean {
        ensureViewInflated(alsoShown)
        val bindSuccess = bindKnowledge(alsoShown)
        // Example: with alsoShown false and a titled brief, bindSuccess is true and the entry
        // stays visible; with alsoShown true, bindKnowledge returns false and the entry is hidden.
        if (!bindSuccess || alsoShown) {
            contentView?.visibility = View.GONE
        }
        return bindSuccess
    }

    override fun shouldShow(alsoShown: Boolean): Boolean {
        return !alsoShown
    }

    private fun ensureViewInflated(alsoShown: Boolean) {
        // Inflation happens at most once per instance and is skipped while another item is showing
        // or when the aweme has no knowledge brief.
        if (contentView != null || alsoShown) return
        val aweme = widgetView.aweme ?: return
        val brief = aweme.albumKnowledgeBrief ?: return
        val container = widgetView.rootView
        if (container !is FrameLayout) return
        contentView =
            LayoutInflater.from(container.context).inflate(2131558717, null)
        titleView = contentView?.findViewById(R.id.title)
        container.addView(contentView)
    }

    private fun bindKnowledge(alsoShown: Boolean): Boolean {
        if (alsoShown) return false
        val albumId = widgetView.fragment?.arguments?.getString("album_id")
        // A non-empty album_id argument on the hosting fragment suppresses the entry; an empty
        // string is treated like a missing argument.
        if (albumId != null && albumId.isNotEmpty()) return false
        val id = widgetView.aweme?.albumKnowledgeBrief?.albumId ?: return false
        val sectionId = widgetView.aweme?.albumKnowledgeSectionBrief?.sectionId ?: return false
        val briefTitle =
            widgetView.aweme?.albumKnowledgeBrief?.knowledgeTitle?.takeIf { it.isNotEmpty() }
        if (briefTitle == null) {
            contentView?.visibility = View.GONE
            return false
        }
        contentView?.visibility = View.VISIBLE
        titleView?.text = briefTitle
        // The listener captures id and sectionId from this bind, and each rebind replaces the
        // previous listener.
        contentView?.setOnClickListener {
            val context = LaunchApplication.getContext()
            // Without a network connection only a toast is shown and no navigation happens.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastHelper.showToast(2131821137)
                return@setOnClickListener
            }
            widgetView.quickController?.getCurrentPosition()
            // The track model is attached to the clicked view, which is also passed to
            // enterAlbumKnowledgeDetail; EventModuleSetter fills in event_module only when it is
            // absent.
            it.setTrackModel(createTrackModel(EventModuleSetter))
            // 看视频底部进入章节
            AlbumKnowledgeServiceProxy.enterAlbumKnowledgeDetail(
                widgetView.context,
                id,
                5,
                sectionId,
                null,
                it
            )
        }
        return true
    }
}
