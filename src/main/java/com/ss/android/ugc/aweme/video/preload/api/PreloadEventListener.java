/*
 * Receives preload events as an event name plus a message string.
 */
package com.ss.android.ugc.aweme.video.preload.api;

public interface PreloadEventListener {
    void onEvent(String event, String message);
}
