/*
 * Pool contract: create a Player for a PlayerType, and prepare or prepareAsync a given count of
 * players for a session after a delay, alongside init and release.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import com.ss.android.ugc.playerkit.model.PlayerEnums;

public interface PlayerPool {

  Player createPlayer(PlayerEnums.PlayerType playerType);

  void init();

  void prepare(String session, long delay, PlayerEnums.PlayerType playerType, boolean sync,
      int count);

  void prepareAsync(String session, long delay, PlayerEnums.PlayerType playerType, boolean priority,
      int count);

  void release();

}
