/*
 * Sends player events by name, with either a JSON string payload or a VideoInfo.
 */
package com.ss.android.ugc.aweme.video.preload.api;

import com.ss.android.ugc.aweme.playereventreporter.VideoInfo;

public interface EventReporter {
    void reportEvent(String event, String json);

    void reportVideoInfo(String event, VideoInfo videoInfo);
}
