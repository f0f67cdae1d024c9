/*
 * Higher-level controller contract used by UI code. It loads a PlayItem instead of a raw URL and
 * fans events out to any number of OnUIPlayListener instances through add and remove. It takes a
 * PlayerPool as its player provider and adds retry, flush and surface clearing on top of the basic
 * lifecycle. Optional settings are default methods that do nothing.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ss.android.ugc.playerkit.event.EventListener;
import com.ss.android.ugc.playerkit.model.DecoderConfig;
import com.ss.android.ugc.playerkit.model.PlayItem;

public interface PlayerController {
  Player.PlayerStatus getStatus();

  void setSurface(Surface surface);

  void setSurface2(Surface surface);

  void setDisplay(SurfaceHolder surfaceHolder);

  long getDuration();

  long getCurrentPosition();

  float getFloatParam(int key);

  void setSurfaceSize(int width, int height);

  /**
   * 添加Player listener
   */
  void addPlayListener(OnUIPlayListener listener);

  default void setPlayerListener(BitrateSelectListener listener) {
  }

  void setRenderer(PlayerRenderer renderer);

  void setEventListener(EventCallback callback);

  /**
   * remove 某个业务方 added listener
   */
  boolean removePlayListener(OnUIPlayListener listener);

  void setPlayerView(PlayerView playerView);

  void setPlayerProvider(PlayerPool playerProvider);

  default void setPriority(Player.Priority priority) {
  }

  default void setConfig(DataSource config) {

  }

  default void setCallback(AudioCallback callback) {
  }


  void setEventListener(EventListener eventListener);

  default void setDecoderConfig(DecoderConfig config) {
  }

  void setDataSource(PlayItem playItem);

  /**
   * This overload does nothing by default and does not forward to setDataSource(PlayItem). An
   * implementation must override it for the callback variant to load anything.
   */
  default void setDataSource(PlayItem playItem, BitrateSelectListener callback) {
  }

  void setPlaybackId(String playbackId);

  void setMute(boolean mute);

  void prepare();

  void prepareAsync();

  void start();

  void stop();

  void release();

  /**
   * This is the same fallback as Player.reset: without an override, reset only stops.
   */
  default void reset() {
    stop();
  }

  void resume();

  void pause();

  void retry();

  void setLoopCount(int count);

  boolean isBuffering();

  String getVideoUrl();

  void setVolume(float volume);

  void setStereoVolume(float leftVolume, float rightVolume);

  boolean isPlaying();

  void clearSurface();

  void unmute();

  void flush();

  default void setLooping(boolean looping) {
  }

  /**
   * 设置缓冲区的大小
   */
  default void setBufferSize(int size) {

  }

  default void setPlaySpeed(int speed) {

  }

  default void onFirstFrame() {

  }

  default void onStateChanged(boolean playerWhenReady, Bundle extra) {

  }

  default void onInfo(int type, Bundle bundle) {

  }

  default void setVideoSize(int width, int height) {
  }

  default void setEventListener(PlayerEventListener listener) {
  }
}
