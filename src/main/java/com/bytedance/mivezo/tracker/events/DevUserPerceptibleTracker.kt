/*
 * Reports the "dev_user_perceptible" event, whose keys are timing, preload, status and error
 * fields rather than album or video context. The builder gets the node object if one is given,
 * then the caller's block, then reportInternal with the list.
 */
package com.bytedance.mivezo.tracker.events

import com.bytedance.ultraman.utils.track.TrackEventBuilder

//研发-用户感知指标
object DevUserPerceptibleTracker {
    @JvmStatic
    fun track(
            nodeObj: Any? = null,
            block: (TrackEventBuilder.() -> Unit)? = null
    ) {
        // Duration, error_msg, scene, status and sub_scene are each listed both with and without
        // the "dev_" prefix.
        val keyNames = listOf(
                "dev_api_duration",
                "dev_duration",
                "dev_error_code",
                "dev_error_msg",
                "dev_error_type",
                "dev_is_preload",
                "dev_is_video_preload",
                "dev_match_duration",
                "dev_scene",
                "dev_status",
                "dev_sub_scene",
                "dev_video_type",
                "duration",
                "error_msg",
                "scene",
                "status",
                "sub_scene"
        )

        TrackEventBuilder("dev_user_perceptible").apply {
            nodeObj?.let {
                setNodeObject(it)
            }
        }.apply { block?.invoke(this) }.reportInternal(keyNames)
    }
}
