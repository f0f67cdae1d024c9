/*
 * Reports developer-side video diagnostics. Prepare, player-show and preload events are built with
 * TrackEventBuilder and sent through reportInternal with commonKeys plus keys specific to each
 * event. First-load results go through DevUserPerceptibleTracker instead. Methods taking a
 * nullable node return silently on null, and the object keeps no mutable state.
 */
package com.bytedance.mivezo.common_feed.track

import com.bytedance.mivezo.tracker.events.DevUserPerceptibleTracker
import com.bytedance.ultraman.utils.track.TrackEventBuilder

object VideoTracker {
    /**
     * Keys that start every reportInternal key list here; each method appends its own keys after
     * these.
     */
    private val commonKeys = listOf("previous_module", "event_module", "is_album")

    fun reportPrepare(node: Any?,
                      isAlbum: Int,
                      cacheSize: Int,
                      vid: String?,
                      urlList: List<String>?) {
        // No event is built when node is null.
        node ?: return
        TrackEventBuilder("dev_video_prepare_play")
                .setNodeObject(node)
                .putParam("is_album", isAlbum)
                .putParam("cache_size", cacheSize)
                .putParam("vid", vid)
                .putParam("url_list", urlList)
                .reportInternal(commonKeys + "cache_size" + "vid" + "url_list")
    }

    fun reportPlayerShow(node: Any, isAlbum: Int, hasVideoData: Int) {
        TrackEventBuilder("dev_video_player_show")
                .setNodeObject(node)
                .putParam("is_album", isAlbum)
                .putParam("has_video_data", hasVideoData)
                .reportInternal(commonKeys + "has_video_data")
    }

    fun reportFirstLoad(status: String,
                        duration: Long,
                        errorCode: Int?,
                        errorMsg: String?,
                        isVideoTypeOne: Boolean,
                        isPreload: Boolean) {
        DevUserPerceptibleTracker.track {
            // Each dev_* param is set only if the tracker has no value for it yet, so values
            // already present are kept; errorCode and errorMsg are passed along even when null.
            putParamIfNull("dev_scene", "Feed")
            putParamIfNull("dev_sub_scene", "FirstLoad")
            putParamIfNull("dev_status", status)
            putParamIfNull("dev_duration", duration)
            // The two booleans are encoded differently, video type as the strings 1 or 2 and
            // preload as the ints 1 or 0; for example isVideoTypeOne false with isPreload true
            // gives dev_video_type 2 and dev_is_preload 1.
            putParamIfNull("dev_video_type", if (isVideoTypeOne) "1" else "2")
            putParamIfNull("dev_is_preload", if (isPreload) 1 else 0)
            putParamIfNull("dev_error_code", errorCode)
            putParamIfNull("dev_error_msg", errorMsg)
        }
    }

    fun reportPreloadRequest(eventModule: String, isAlbum: Int, status: Int, count: Int) {
        // No node object is attached, so event_module comes from the caller instead.
        TrackEventBuilder("dev_video_interface_preload_request")
                .putParam("event_module", eventModule)
                .putParam("is_album", isAlbum)
                .putParam("status", status)
                .putParam("count", count)
                .reportInternal(commonKeys + "status" + "count")
    }

    fun reportPreloadHit(node: Any?, isAlbum: Int, status: Int) {
        node ?: return
        TrackEventBuilder("dev_video_interface_preload_hit")
                .setNodeObject(node)
                .putParam("is_album", isAlbum)
                .putParam("status", status)
                .putParam("event_module", "video_page")
                .reportInternal(commonKeys + "status")
    }
}
