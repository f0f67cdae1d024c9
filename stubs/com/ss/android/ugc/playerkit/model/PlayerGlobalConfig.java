// Stand-in for the player kit SDK: the global player configuration a host supplies.
package com.ss.android.ugc.playerkit.model;

public interface PlayerGlobalConfig {
    PlayerEnums.PlayerType getPlayerType();

    int getBufferLevel();

    boolean isCacheEnabled();

    int getPreloadStrategy();

    boolean isLoopEnabled();

    boolean isAsyncPrepareEnabled();

    boolean isSurfaceReuseEnabled();

    int getRenderType();

    double getTargetLoudness();

    int getRetryCount();

    boolean isDebugLogEnabled();

    boolean isPreRenderEnabled();

    boolean isAudioFocusEnabled();

    default boolean isSimPlayerEnabled() {
        return true;
    }
}
