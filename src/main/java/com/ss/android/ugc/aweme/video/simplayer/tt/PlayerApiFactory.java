/*
 * Creates a Player by asking the shared player config for a creation config built from the type,
 * the super-resolution flag and the adaptive flag, then handing that config to PlayerFactory.
 */
package com.ss.android.ugc.aweme.video.simplayer.tt;

import com.ss.android.ugc.aweme.player.sdk.api.Player;
import com.ss.android.ugc.aweme.player.sdk.factory.PlayerFactory;
import com.ss.android.ugc.aweme.video.config.PlayerConfigManager;
import com.ss.android.ugc.playerkit.model.PlayerEnums;

public class PlayerApiFactory {

  public static Player createPlayerApi(PlayerEnums.PlayerType playerType, boolean isForSR, boolean adaptiveEnabled) {
    Player playerApi = PlayerFactory.create(PlayerConfigManager.getInstance().getPlayerConfig()
        .createPlayerConfig(playerType, isForSR, adaptiveEnabled));
    return playerApi;
  }

}
