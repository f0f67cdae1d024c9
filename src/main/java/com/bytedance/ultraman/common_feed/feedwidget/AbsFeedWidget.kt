package com.bytedance.ultraman.common_feed.feedwidget

/** The feed widget base, under the name the album feed imports. */
typealias AbsFeedWidget = com.bytedance.mivezo.common_feed.feedwidget.AbsFeedWidget
