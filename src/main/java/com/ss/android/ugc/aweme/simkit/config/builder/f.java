package com.ss.android.ugc.aweme.simkit.config.builder;

/**
 * The player kind as SimKitConfigBuilder takes it; the same values as PlayerType.
 */
public enum f {
    TTPlayer,
    ExoPlayer;

    PlayerType toPlayerType() {
        return this == ExoPlayer ? PlayerType.ExoPlayer : PlayerType.TTPlayer;
    }
}
