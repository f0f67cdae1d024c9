/*
 * Adapts BasePlayerApiFactory to PlayerApiFactory. Each Player it creates has super-resolution off
 * and uses the adaptive flag fixed at construction.
 */
package com.ss.android.ugc.aweme.video.simplayer.tt;

import com.ss.android.ugc.aweme.player.sdk.api.Player;
import com.ss.android.ugc.aweme.video.BasePlayerApiFactory;
import com.ss.android.ugc.playerkit.model.PlayerEnums;

public class TTPlayerApiFactory extends BasePlayerApiFactory {

  public TTPlayerApiFactory(boolean adaptiveEnabled) {
    super(adaptiveEnabled);
  }

  @Override
  public Player createPlayerApi(PlayerEnums.PlayerType type) {
    return PlayerApiFactory.createPlayerApi(type, false, adaptiveEnabled);
  }
}
