package com.bytedance.mivezo.common_feed.track

/**
 * Reports how much of a video the preloader had cached when its playback was prepared; the event
 * is VideoTracker's prepare report.
 */
object PreloadReporter {
    fun reportPreload(node: Any?, isAlbum: Int, cacheSizeKb: Long, vid: String?, urlList: Any?) {
        VideoTracker.reportPrepare(node, isAlbum, cacheSizeKb.toInt(), vid, (urlList as? List<*>)?.map { it.toString() })
    }
}
