/*
 * Wraps a bare id as a VideoModel2 that reports only that id, with a new empty source list, an
 * empty title and a create time of zero.
 */
package com.bytedance.mivezo.common_feed.quick.item

import com.ss.android.ugc.aweme.simkit.api.MediaSource
import com.ss.android.ugc.aweme.simkit.api.VideoModel2

class AidRequest(private val aid: String) : VideoModel2 {

    override fun getId(): String {
        return aid
    }

    override fun getSources(): List<MediaSource> {
        return ArrayList()
    }

    override fun getTitle(): String {
        return ""
    }

    override fun getCreateTime(): Long {
        return 0
    }
}
