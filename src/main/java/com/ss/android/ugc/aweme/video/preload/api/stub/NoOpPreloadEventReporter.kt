/*
 * Event reporter that drops every video info and event it receives and keeps nothing of the key,
 * name or params.
 */
package com.ss.android.ugc.aweme.video.preload.api.stub

import com.ss.android.ugc.aweme.playereventreporter.VideoInfo
import com.ss.android.ugc.aweme.video.preload.api.EventReporter

internal object NoOpPreloadEventReporter : EventReporter {
    override fun reportVideoInfo(key: String, info: VideoInfo) {}
    override fun reportEvent(name: String, params: String) {}
}
