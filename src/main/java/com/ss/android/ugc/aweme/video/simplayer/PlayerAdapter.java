/*
 * Adapts a PlayerController to the ISimPlayer.TypeAdapter2 interface. Each query is forwarded to
 * the controller: per-video fields come from a fresh PlayerStatus snapshot, and buffer, rate and
 * volume come from float parameters looked up by numeric key. The playing source and cached
 * sources are read from the BaseSimPlayer context. The constructor stores all three references
 * once and every method shares them, but only pause, resume and setVolume check the controller for
 * null.
 */
package com.ss.android.ugc.aweme.video.simplayer;

import com.ss.android.ugc.aweme.player.sdk.api.Player;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerController;
import com.ss.android.ugc.playerkit.model.PlayerEnums;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;

public class PlayerAdapter implements ISimPlayer.TypeAdapter2 {

  /**
   * Only pause, resume and setVolume tolerate this being null; every other forwarding call
   * dereferences it directly.
   */
  protected PlayerController player;
  protected BaseSimPlayer playerContext;
  protected SimPlayerInfo playerInfo;


  @Override
  public PlayerEnums.PlayerType getPlayerType() {
    // Returns a fixed type without touching the controller, so it works even when the controller
    // is null.
    return PlayerEnums.PlayerType.TT;
  }

  @Override
  public Player.PlayerStatus getVideoInfo() {
    return player.getStatus();
  }


  @Override
  public long getDuration() {
    return player.getDuration();
  }


  @Override
  public long getCurrentPosition() {
    return player.getCurrentPosition();
  }

  @Override
  public void pause() {
    if (player != null) {
      player.pause();
    }
  }

  @Override
  public void resume() {
    if (player != null) {
      player.resume();
    }
  }

  @Override
  public String getVideoId() {
    // A null snapshot yields an empty id, never null, so callers can compare the result without a
    // null check.
    Player.PlayerStatus status = player.getStatus();
    return status != null ? status.videoId : "";
  }

  @Override
  public boolean isPlaying() {
    return player.isPlaying();
  }


  @Override
  public BitrateSelectSource getPlayingItem() {
    return playerContext.playingSource;
  }


  /**
   * The status-based getters return a fixed fallback when getStatus() is null: 0 here, "" for
   * getVideoId and getVideoUrl, and -1 for getVideoFormat and getFrameRate.
   */
  @Override
  public int getWidth() {
    Player.PlayerStatus status = player.getStatus();
    return status != null ? status.videoWidth : 0;
  }


  @Override
  public int getHeight() {
    Player.PlayerStatus status = player.getStatus();
    return status != null ? status.videoHeight : 0;
  }


  @Override
  public int getBufferPercent() {
    // Reads float parameter key 9 and truncates it toward zero, so 57.9 is reported as 57.
    return (int) player.getFloatParam(9);
  }


  @Override
  public int getVideoWidth() {
    Player.PlayerStatus status = player.getStatus();
    return status != null ? status.videoWidth : 0;
  }


  @Override
  public String getVideoUrl() {
    Player.PlayerStatus status = player.getStatus();
    return status != null ? status.url : "";
  }

  @Override
  public int getVideoFormat() {
    Player.PlayerStatus status = player.getStatus();
    return status != null ? status.videoWidth : -1;
  }

  @Override
  public float getPlaybackRate() {
    return player.getFloatParam(10);
  }

  @Override
  public float getVolumeLevel() {
    return player.getFloatParam(8);
  }

  @Override
  public int getFrameRate() {
    Player.PlayerStatus status = player.getStatus();
    return status != null ? status.videoHeight : -1;
  }

  @Override
  public void setVolume(int previousVolume) {
    if (player != null) {
      player.setVolume(previousVolume);
    }
  }

  @Override
  public float getPropertyValue(int key) {
    // Passes any key straight to getFloatParam, the same lookup the buffer, rate and volume
    // getters use with fixed keys.
    return player.getFloatParam(key);
  }

  @Override
  public BitrateSelectSource getCachedItem(String aid) {
    // A null aid, a missing context, a context with no cache map, or an aid with no entry all
    // yield null.
    if (aid != null && playerContext != null) {
      if (playerContext.cachedSources == null) {
        return null;
      }
      return playerContext.cachedSources.get(aid);
    }
    return null;
  }

  /**
   * References are stored as given, with no checks; a null context makes getPlayingItem throw but
   * getCachedItem return null.
   */
  public PlayerAdapter(PlayerController player, BaseSimPlayer playerContext,
      SimPlayerInfo playerInfo) {
    this.player = player;
    this.playerContext = playerContext;
    this.playerInfo = playerInfo;
  }
}
