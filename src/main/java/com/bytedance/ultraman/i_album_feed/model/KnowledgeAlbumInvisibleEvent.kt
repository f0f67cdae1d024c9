package com.bytedance.ultraman.i_album_feed.model

/**
 * Posted on the event bus when knowledge albums are taken down; ids are their album ids.
 */
data class KnowledgeAlbumInvisibleEvent(val ids: List<String>)
