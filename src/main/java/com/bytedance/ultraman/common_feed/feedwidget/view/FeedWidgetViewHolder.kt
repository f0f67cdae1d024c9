package com.bytedance.ultraman.common_feed.feedwidget.view

/** The feed widget view base, under the name the album feed imports. */
typealias FeedWidgetViewHolder = com.bytedance.mivezo.common_feed.feedwidget.view.FeedWidgetView
