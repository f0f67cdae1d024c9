/*
 * Feed widget whose view is a TeenExpandContainerView built around the container view it is given.
 * getWidgetView delegates to createContainer unless PatchProxy supplies the result.
 */
package com.bytedance.mivezo.common_feed.feedwidget

import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.common_feed.feedwidget.view.FeedWidgetView

class TeenExpandContainerWidget : AbsFeedWidget() {
    override fun getWidgetView(view: View): FeedWidgetView {
        val result = PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 2757)
        if (result.isSupported) {
            return result.result as FeedWidgetView
        }
        return createContainer(view)
    }

    private fun createContainer(containerView: View): TeenExpandContainerView {
        val result = PatchProxy.proxy(arrayOf<Any?>(containerView), this, changeQuickRedirect, false, 2758)
        if (result.isSupported) {
            return result.result as TeenExpandContainerView
        }
        // The same view serves as both the captured view and the root view of the container.
        return TeenExpandContainerView(containerView, containerView)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
