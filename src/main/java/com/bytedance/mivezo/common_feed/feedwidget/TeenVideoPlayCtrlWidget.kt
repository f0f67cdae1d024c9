/*
 * Feed widget holding a teen-mode flag that creates a PlayCtrlWidgetView, passing the same view as
 * both anchor and host.
 */
package com.bytedance.mivezo.common_feed.feedwidget

import android.view.View
import com.bytedance.mivezo.common_feed.feedwidget.view.FeedWidgetView

class TeenVideoPlayCtrlWidget(private val teenMode: Boolean = false) : AbsFeedWidget() {

    fun getTeenMode() = teenMode

    private fun createWidgetView(view: View): PlayCtrlWidgetView {
        return PlayCtrlWidgetView(this, view, view)
    }

    override fun getWidgetView(view: View): FeedWidgetView {
        return createWidgetView(view)
    }
}
