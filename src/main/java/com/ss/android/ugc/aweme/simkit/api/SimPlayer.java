/*
 * Player facade: add or remove listeners, set data as typed source lists, as a playlist or as a
 * single model, then control playback and render into a RenderTarget. The nested interfaces expose
 * playability, position and seeking, and completion.
 */
package com.ss.android.ugc.aweme.simkit.api;

import androidx.annotation.NonNull;

import com.ss.android.ugc.aweme.video.simplayer.VideoInfo;

import java.util.List;

public interface SimPlayer {
  void addListener(PlayerEventListener listener);

  boolean removeListener(PlayerEventListener listener);

  // Data API
  void setSources(String type, List<VideoModel2> source);

  void setPlaylist(List<VideoModel2> source);

  void setDataSource(VideoModel2 source);

  // Controllable
  void play();

  void pause();

  void stop();

  void reset();

  void setVolume(float volume);

  // Screen
  void attachRenderTarget(RenderTarget target);

  void detachRenderTarget(@NonNull RenderTarget target);

  void setRenderTarget(@NonNull RenderTarget target);

  Playable getPlayable();

  Progress getProgress();

  void release();

  @Deprecated
  VideoInfo getVideoInfo();

  VideoInfo.LegacyPlayer getLegacyPlayer();

  interface Playable {
    boolean isPlayable();
  }

  interface Progress {
    long getPosition();

    /**
     * seekTo takes an int, which is narrower than the long values returned by getPosition and
     * getDuration, so a long position must be cast before it is passed.
     */
    void seekTo(int position);

    long getDuration();

    void close();
  }

  interface Callback {
    void onCompletion();
  }
}
