package com.ss.android.ugc.aweme.video;

import com.ss.android.ugc.aweme.player.sdk.api.Player;
import com.ss.android.ugc.playerkit.model.PlayerEnums;

/**
 * Makes the players of one player kind, adaptive-format or not.
 */
public abstract class BasePlayerApiFactory {
    protected final boolean adaptiveEnabled;

    protected BasePlayerApiFactory(boolean adaptiveEnabled) {
        this.adaptiveEnabled = adaptiveEnabled;
    }

    public abstract Player createPlayerApi(PlayerEnums.PlayerType type);
}
