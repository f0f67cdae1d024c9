package com.bytedance.mivezo.i_album_feed.model

/**
 * Posted when the knowledge detail sees an album become finished.
 */
data class AlbumFinishedEvent(val albumIds: List<String>)
