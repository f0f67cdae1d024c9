/*
 * Specializes BaseSimPlayer for the TT player. It builds PlayItems through SimPlayerHelper, wraps
 * itself in a TTPlayerInfo adapter and creates players through TTPlayerApiFactory. It reports
 * thumbnail, pre-render and super-resolution as supported. Thumbnail info is parsed from the
 * player source, and every speed change also triggers thumbnail caching through ThumbCacheLoader.
 */
package com.ss.android.ugc.aweme.video.simplayer.tt;

import com.ss.android.ugc.aweme.player.sdk.adapter.VideoModelUnwrapper;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerController;
import com.ss.android.ugc.aweme.video.BasePlayerApiFactory;
import com.ss.android.ugc.aweme.video.simplayer.BaseSimPlayer;
import com.ss.android.ugc.aweme.video.simplayer.ClassBoundAdapter;
import com.ss.android.ugc.aweme.video.simplayer.IThumbInfoHolder;
import com.ss.android.ugc.aweme.video.simplayer.PlayModel;
import com.ss.android.ugc.aweme.video.simplayer.PlayerAdapter;
import com.ss.android.ugc.playerkit.model.PlayItem;
import com.ss.android.ugc.playerkit.simapicommon.caption.PlayerSource;

public class TTSimPlayer extends BaseSimPlayer {

  @Override
  public PlayerAdapter createPlayerInfo() {
    return new TTPlayerInfo(player, this, playerInfo);
  }


  @Override
  protected PlayItem buildPlayModel(PlayModel session) {
    return SimPlayerHelper.buildPrepareData(session);
  }

  @Override
  protected boolean isThumbnailSupported() {
    return true;
  }

  @Override
  protected boolean isPreRenderSupported() {
    return true;
  }

  @Override
  protected boolean isSuperResolutionSupported() {
    return true;
  }

  @Override
  protected BasePlayerApiFactory createPlayerBase(boolean adaptiveFormat) {
    return new TTPlayerApiFactory(adaptiveFormat);
  }

  @Override
  public IThumbInfoHolder createThumbInfoHolder(PlayerSource playerSource) {
    return new ThumbInfoHolder(ThumbCacheLoader.parseThumbInfo(playerSource));
  }

  @Override
  public void setSpeed(float speed) {
    // The base speed change runs first. Then the current status, the unwrapped current VideoModel
    // and the held thumb info go to cacheThumbnail, which downloads the image only if its file is
    // not already cached.
    super.setSpeed(speed);
    ThumbCacheLoader.cacheThumbnail(playerAdapter.getVideoInfo(),
        VideoModelUnwrapper.unwrap(currentVideoModel), ThumbInfoUtils.getThumbInfo(thumbInfoHolder));
  }

  public TTSimPlayer(PlayerController player, boolean enableThreadSafe, ClassBoundAdapter computationalRegistry) {
    super(player, enableThreadSafe, computationalRegistry);
  }
}
