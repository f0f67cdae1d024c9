/*
 * Widget whose view is a new TeenFeedBottomWidgetView built around the view given to
 * getWidgetView.
 */
package com.bytedance.mivezo.common_feed.feedwidget.view

import android.view.View
import com.bytedance.mivezo.common_feed.feedwidget.AbsFeedWidget

class TeenFeedBottomWidget : AbsFeedWidget() {

    override fun getWidgetView(view: View): FeedWidgetView {
        return TeenFeedBottomWidgetView(view)
    }
}
