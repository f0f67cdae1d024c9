package com.bytedance.mivezo.i_feed.events

/**
 * Posted when the user follows or unfollows (or blocks) an author; the same event as
 * SubscribeAndBlockEvent.
 */
typealias FeedSubscribeEvent = SubscribeAndBlockEvent
