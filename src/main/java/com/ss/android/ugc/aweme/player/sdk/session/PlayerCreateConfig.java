package com.ss.android.ugc.aweme.player.sdk.session;

import com.ss.android.ugc.playerkit.model.PlayerEnums;

/**
 * How a player session creates its player: the player model and whether calls are serialised
 * on the session's own thread.
 */
public class PlayerCreateConfig {
    public boolean enableThreadSafe;
    public PlayerEnums playerModel = PlayerEnums.create();
}
