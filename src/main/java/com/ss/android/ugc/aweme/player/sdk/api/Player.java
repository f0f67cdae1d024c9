/*
 * Low-level player contract covering lifecycle control, data source and surface binding, volume
 * and mute, and status queries. Many optional capabilities are default methods that do nothing,
 * return fixed values, or forward to a required overload, so an implementation only has to supply
 * the core methods. Nested types carry shared data and callbacks: PlayerStatus holds state read
 * across threads, PlaybackStats groups counters, and PlayerListener with its adapter receives
 * engine events.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ss.android.ugc.aweme.player.sdk.model.ModelSource;
import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel;
import com.ss.android.ugc.aweme.player.sdk.model.VideoQuality;
import com.ss.android.ugc.playerkit.event.EventListener;
import com.ss.android.ugc.playerkit.model.DecoderConfig;
import com.ss.android.ugc.playerkit.model.MediaSource;
import com.ss.android.ugc.playerkit.model.PlaybackSource;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface Player {


  PlayerStatus getStatus();

  long getDuration();

  String getPlaybackId();

  long getCurrentPosition();

  float getFloatParam(int key);

  void setPlayerListener(PlayerListener listener);

  void setDisplay(SurfaceHolder surfaceHolder);

  void setSurface(Surface surface);

  void setSurfaceSize(int width, int height);

  default void setPlaybackId(String sessionId) {
  }

  void prepare();

  void play();

  void start();

  void pause();

  void resume();

  void stop();

  void release();

  /**
   * Unless overridden, reset is just stop, so an implementation with no separate reset path keeps
   * stop's behavior.
   */
  default void reset() {
    stop();
  }

  void setLooping(boolean loop);

  void setVolume(float volume);

  void setStereoVolume(float leftVolume, float rightVolume);

  boolean isPrepared();

  boolean isPlaying();

  boolean isPaused();

  boolean isReleased();

  void setSurfaces(List<Surface> surfaces);

  default void setPriority(Priority priority) {
  }


  /**
   * By default the isCache flag is dropped and the call goes to the two-argument overload. Only
   * implementations that override this method ever see the flag.
   */
  default void setDataSource(MediaSource source, Map<String, Object> params, boolean isCache)
      throws IOException {
    setDataSource(source, params);
  }

  void setDataSource(MediaSource data, Map<String, Object> header) throws IOException;

  /**
   * This is the same fallback as the MediaSource form: isCache is discarded unless overridden.
   */
  default void setDataSource(String data, Map<String, Object> header, boolean isCache)
      throws IOException {
    setDataSource(data, header);
  }

  void setDataSource(String data, Map<String, Object> header) throws IOException;

  void setEventListener(PlayerOptions playerOptions);

  void setEventListener(EventListener eventListener);

  default void setStatListener(PlayerModel playerModel, BitrateSelectListener listener) {
  }

  void setMute(boolean mute);

  default void setBufferSize(int size) {

  }

  void setPlayerOptions(Player2 player2);

  default void setDecoderConfig(DecoderConfig decoderConfig) {

  }

  default void setHardwareDecode(boolean hardwareDecode) {

  }

  /**
   * By default a player reports itself as seekable, not low latency and not cached.
   * getPlaybackSpeed returns -1 when the implementation does not report a speed.
   */
  default boolean isSeekable() {
    return true;
  }

  default float getPlaybackSpeed() {
    return -1;
  }

  default void setPlaySpeed(int speed) {

  }

  default boolean isLowLatency() {
    return false;
  }

  default boolean isCached() {
    return false;
  }

  default void setAudioMute(boolean mute) {

  }

  void setPlayerView(PlayerView playerView);

  default void setConfig(DataSource dataSource) {

  }

  default void setCallback(AudioCallback callback) {

  }

  default void setLoopCount(int count) {

  }

  void setRenderer(String host, PlayerRenderer renderer);

  default void onFirstFrame() {

  }

  default void onCompleted() {

  }

  default void onError() {

  }

  default void onStateChanged(boolean playerWhenReady, Bundle extra) {

  }

  default void onInfo(int type, Bundle bundle) {

  }

  default void onMessage(int id, String message) {

  }

  default void setSilent(boolean isSlient) {
  }

  /**
   * These are plain mutable counters with no synchronization and no units defined here; callers
   * fill in and read the fields directly.
   */
  class PlaybackStats {
    public long playTime;
    public long startTime;
    public long seekTime;
    public long bufferTime;
    public long stallTime;
    public long prepareTime;
    public long bufferCount;
    public long seekCount;

    public PlaybackStats() {

    }
  }

  /**
   * Each field is volatile, so a write by one thread is visible to readers on another. Groups of
   * fields are not updated atomically, though, so a reader may see some old and some new values at
   * once.
   */
  class PlayerStatus {
    public volatile int playState;
    public volatile int errorCode;
    public volatile String url;
    /**
     * videoId starts as an empty string rather than null, and index starts at 0. The other fields
     * take Java defaults of 0 or null.
     */
    public volatile String videoId = "";
    public volatile int index = 0;
    public volatile PlaybackSource source;
    public volatile PlaybackStats stats;
    public volatile int retryCount;
    public volatile int loopCount;
    public volatile ModelSource config;
    public volatile int videoWidth;
    public volatile int videoHeight;
    public volatile int bufferedPercent;
    public volatile int bitrate;
    public volatile long duration;
  }

  interface SurfaceFilter {
    /**
     * 是否同意设置Surface
     */
    boolean accept(Surface surface);
  }

  /**
   * Engine-level callbacks. onPrepared, onInfo, onProgress, onBitrateChanged, onBuffering, onStop
   * and onPause have no default and must be implemented; the rest are optional.
   */
  interface PlayerListener {

    void onPrepared();

    void onInfo(int what, int extra, Object data);

    default void onEvent(int eventCode, JSONObject eventInfo) {

    }

    void onProgress(long position);

    default void onBufferProgress(long position, int bufferedPercent) {
    }

    void onBitrateChanged(VideoQuality currentQuality, int bps);

    void onBuffering(boolean isBuffering);

    /**
     * 播放完成(Success)
     */
    default void onCompleted() {

    }

    /**
     * 播放被停止
     */
    void onStop();

    /**
     * 播放被暂停
     */
    void onPause();

    /**
     * 播放被恢复
     */
    default void onResume() {

    }

    @Deprecated
    default void onStart() {

    }

    default void onSeekStart() {

    }

    default void onSeekEnd() {

    }

    /**
     * 回调倍数速度
     */
    default void onSpeedChanged(int status, float speed) {

    }

    default void onMuteChanged(boolean mute) {

    }

    default void onRenderStart() {

    }

    default void onRenderEnd() {
    }
  }

  /**
   * The constants are declared from lowest to highest, so ordinal order matches priority order.
   * The default setPriority ignores the value.
   */
  enum Priority {
    LOW,
    NORMAL,
    HIGH,
    CRITICAL
  }

  /**
   * Gives empty bodies for every required PlayerListener callback plus onCompleted, so a subclass
   * can override only the events it cares about.
   */
  class PlayerListenerAdapter implements PlayerListener {
    @Override
    public void onPrepared() {

    }

    @Override
    public void onInfo(int what, int extra, Object data) {

    }


    @Override
    public void onProgress(long position) {

    }


    @Override
    public void onBitrateChanged(VideoQuality currentQuality, int bps) {

    }


    @Override
    public void onBuffering(boolean isBuffering) {


    }


    @Override
    public void onCompleted() {

    }


    @Override
    public void onStop() {


    }

    @Override
    public void onPause() {


    }
  }
}
