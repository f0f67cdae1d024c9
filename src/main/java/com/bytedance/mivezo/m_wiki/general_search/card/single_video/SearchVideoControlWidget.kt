/*
 * Supplies this widget's view: getWidgetView wraps the host view in a
 * SearchVideoControlWidgetView, unless the PatchProxy call reports isSupported, in which case its
 * result is cast and returned.
 */
package com.bytedance.mivezo.m_wiki.general_search.card.single_video

import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.common_feed.feedwidget.AbsFeedWidget
import com.bytedance.mivezo.common_feed.feedwidget.view.FeedWidgetView

class SearchVideoControlWidget : AbsFeedWidget() {
    companion object {
        val patchRedirect: ChangeQuickRedirect? = null
    }

    override fun getWidgetView(view: View): FeedWidgetView {
        val result = PatchProxy.proxy(
            arrayOf(view), this, patchRedirect, false, 9452
        )
        return if (result.isSupported) result.result as FeedWidgetView else SearchVideoControlWidgetView(
            view
        )
    }
}
