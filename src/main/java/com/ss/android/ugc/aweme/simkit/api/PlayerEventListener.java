/*
 * Receives playback events keyed by a string id, extending OnPreRenderListener with callbacks for
 * lifecycle, progress, buffering, size, speed and errors. Every method has an empty default body,
 * so implementers override only the events they need. The deprecated methods take no id and sit
 * beside the id-based ones.
 */
package com.ss.android.ugc.aweme.simkit.api;

import com.ss.android.ugc.aweme.player.sdk.api.OnPreRenderListener;
import com.ss.android.ugc.aweme.player.sdk.model.VideoQuality;
import com.ss.android.ugc.playerkit.model.PlayError;
import com.ss.android.ugc.playerkit.model.PlaybackInfo;
import com.ss.android.ugc.playerkit.model.RenderInfo;

import org.json.JSONObject;

public interface PlayerEventListener extends OnPreRenderListener {
    default void onRetry(String id) {
    }

    default void onCancel(String id) {
    }

    default void onPlay(String id) {
    }

    /**
     * onProgress reports position as an int, while onTime reports it as a long.
     */
    default void onProgress(String id, int position) {
    }

    default void onSizeChanged(String id, int w, int h) {
    }

    default void onEvent(String id, int event, JSONObject json) {
    }

    default void onTime(String id, long position) {
    }

    default void onBuffer(String id, long duration, int percent) {
    }

    default void onRange(String id, long start, long end) {
    }

    default void onLoad(String id, VideoQuality info, int code) {
    }

    /**
     * onInfo and onEventInfo both deliver a PlayError for an id, and each needs its own override.
     */
    default void onInfo(String id, PlayError error) {
    }

    default void onStatus(String id, RenderInfo info) {
    }

    default void onExtra(String id, JSONObject info) {
    }

    default void onFlag(String id, boolean show) {

    }

    default void onFinish(String id) {

    }

    default void onPrepare(String id) {
    }

    default void onPause(String id) {
    }

    default void onResume(String id, boolean auto) {
    }

    default void onSeek(String id) {

    }

    default void onComplete(String id, boolean loop) {
    }

    default void onRelease(String id) {
    }

    default void onStop(String id) {
    }

    default void onReady(String id) {
    }

    default void onSpeedChanged(String id, int track, float speed) {
    }

    default void onEventInfo(String id, PlayError error) {
    }

    default void onFlagChanged(String id, boolean show) {
    }

    @Deprecated
    default void onLoadStateChanged(String s) {
    }

    @Deprecated
    default void onError(PlayError e) {
    }

    /**
     * This PlaybackInfo overload and onReady(String) are distinct methods, so overriding one
     * leaves the other empty.
     */
    @Deprecated
    default void onReady(PlaybackInfo info) {
    }

    @Deprecated
    default void onStateChanged(RenderInfo info) {
    }

    @Deprecated
    default void onBitrateChanged(PlayError e) {
    }

    @Deprecated
    default void onVolumeChanged(float volume) {
    }

    @Deprecated
    default void onLoop(boolean loop) {
    }

    @Deprecated
    default void onSwitch(boolean visible) {
    }
}
