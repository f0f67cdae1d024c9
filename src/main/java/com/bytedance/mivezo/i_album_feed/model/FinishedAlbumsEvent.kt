package com.bytedance.mivezo.i_album_feed.model

/**
 * Posted with the ids of the albums whose status is finished (2).
 */
data class FinishedAlbumsEvent(val albumIds: List<String>)
