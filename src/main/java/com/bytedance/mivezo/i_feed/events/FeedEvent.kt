package com.bytedance.mivezo.i_feed.events

/**
 * Posted when a recommend feed page of a category is left; allChannel is true when the page was
 * opened from the all-channel list.
 */
class FeedEvent(val categoryId: String, private val allChannel: Boolean) {
    fun isAllChannel(): Boolean = allChannel
}
