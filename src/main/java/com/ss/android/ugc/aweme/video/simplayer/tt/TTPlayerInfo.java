/*
 * The PlayerAdapter used by TTSimPlayer. It adds no behavior and passes the controller, the owning
 * player and the player info straight to PlayerAdapter.
 */
package com.ss.android.ugc.aweme.video.simplayer.tt;

import com.ss.android.ugc.aweme.player.sdk.api.PlayerController;
import com.ss.android.ugc.aweme.video.simplayer.BaseSimPlayer;
import com.ss.android.ugc.aweme.video.simplayer.PlayerAdapter;
import com.ss.android.ugc.aweme.video.simplayer.SimPlayerInfo;

public class TTPlayerInfo extends PlayerAdapter {

  public TTPlayerInfo(PlayerController player, BaseSimPlayer playerSession,
      SimPlayerInfo playerInfo) {
    super(player, playerSession, playerInfo);
  }

}
