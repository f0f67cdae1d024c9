/*
 * Callback contract that reports playback events to UI-side listeners, mostly keyed by a session
 * id string. Every callback has an empty default body except onPlayCompleted(String), so an
 * implementer overrides only the events it needs. Many events come in several overloads that add a
 * PlaybackInfo or JSON extras, or drop the session id; the forms without a session id are
 * deprecated.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import androidx.annotation.Keep;

import com.ss.android.ugc.aweme.player.sdk.model.VideoQuality;
import com.ss.android.ugc.playerkit.model.PlaybackInfo;
import com.ss.android.ugc.playerkit.model.PlayError;
import com.ss.android.ugc.playerkit.model.RenderInfo;

import org.json.JSONObject;

@Keep
public interface OnUIPlayListener {
  default void onPausePlay(String sessionId) {
  }

  default void onPausePlay(String sessionId, PlaybackInfo info) {

  }

  /**
   * This is the only abstract method, so every implementation must define it, and a lambda can
   * satisfy the whole interface.
   */
  void onPlayCompleted(String sessionId);

  default void onPlayStop(String sessionId) {
  }

  default void onPlayStop(String sessionId, boolean replaceDouSessionId) {
  }

  default void onPlayStop(String sessionId, JSONObject extras) {
  }

  default void onPlayStop(String sessionId, JSONObject extras,
      PlaybackInfo info) {


  }


  // 返回缓存时间
  default void onBufferedTimeMs(String sessionId, long bufferedMs) {

  }

  /**
   * The default bodies are empty and never forward to one another. Each overload is a separate
   * hook, so a listener that overrides only the deprecated form does not hear calls made to the
   * newer one, and the reverse is also true.
   */
  @Deprecated
  default void onPlayFailed(PlayError playError) {
  }

  default void onPlayFailed(String sessionId, PlayError playError) {
  }

  @Deprecated
  default void onRetryOnError(PlayError playError) {
  }

  default void onRetryOnError(String sessionId, PlayError playError) {
  }

  default void onPlayFailed(String sessionId, PlayError playError, PlaybackInfo info) {
  }


  default void onPlaying(String sessionId) {
  }

  default void onPlaying(String sessionId, PlaybackInfo info) {
  }

  @Deprecated
  default void onBuffering(boolean isBuffering) {
  }

  default void onBuffering(String sessionId, boolean isBuffering) {
  }

  default void onBuffering(String sessionId, boolean isBuffering, PlaybackInfo info) {
  }

  @Deprecated
  default void onDecoderBuffering(boolean isDecoderBuffering) {
  }

  default void onDecoderBuffering(String sessionId, boolean isDecoderBuffering) {
  }

  default void onDecoderBuffering(String sessionId, boolean isBuffering, PlaybackInfo info) {
  }

  default void onResumePlay(String sessionId) {
  }

  default void onResumePlay(String sessionId, PlaybackInfo info) {

  }

  default void onPlayPrepare(String sessionId) {
  }

  default void onPlayPause(String sessionId) {
  }

  default void onPlayRelease(String sessionId) {
  }

  /**
   * This carries an event as an int type code plus JSON extras; nothing in this interface defines
   * the codes.
   */
  default void onPlayerInternalEvent(String sessionId, int type, JSONObject extras) {

  }

  default void onPreRenderSessionMissed(String sessionId) {
  }

  /**
   * 播放准备中
   */
  @Deprecated
  default void onPreparePlay(String sessionId) {
  }

  default void onPreparePlay(String sessionId, PlaybackInfo info) {
  }


  default void onSeekStart(String sessionId, int progress, float seekByInput) {
  }

  default void onSeekEnd(String sessionId, boolean isRender) {
  }

  @Deprecated
  default void onPlayProgressChange(float percent) {
  }

  /**
   * Progress is given as a position and a duration rather than the single percent of the
   * deprecated form above.
   */
  default void onPlayProgressChange(String sessionId, long position, long duration) {
  }

  default void onVideoSizeChanged(String sessionId, int width, int height) {
  }

  @Deprecated
  default void onRenderFirstFrameFromResume(String sessionId) {

  }

  @Deprecated
  default void onRenderFirstFrame(RenderInfo info) {
  }

  default void onRenderFirstFrame(String sessionId, RenderInfo info) {
  }

  @Deprecated
  default void onRenderReady(PlaybackInfo info) {

  }

  default void onBufferedPercent(String sessionId, long positionUs, int bufferedPercentage) {

  }

  default void onVideoBitrateChanged(String sessionId, VideoQuality currentQuality,
      int bps) {
  }

  /**
   * This is independent of the abstract onPlayCompleted(String). A listener that wants the seek
   * count as well must override both methods.
   */
  default void onPlayCompleted(String sessionId, int seekCount) {

  }

  default void onCompleteLoaded(String sessionId, boolean isCacheUsed) {

  }

  default void onPlayCompletedFirstTime(String sessionId) {

  }

  default void onPlayCompletedFirstTime(String sessionId, PlaybackInfo info) {

  }

  /**
   * This returns null unless overridden. An implementation that wraps another listener can expose
   * that listener here.
   */
  default OnUIPlayListener getWrapperedListener() {
    return null;
  }
}
