package com.bytedance.mivezo.i_feed.events

/**
 * 关注与拉黑状态事件
 */
data class SubscribeAndBlockEvent(val uid: String, val subscribe: Boolean?, val block: Boolean?)
