/*
 * Supplies fixed global player settings. The player type is TT and the buffer level is 2. Caching,
 * looping and audio focus are on, while async prepare, surface reuse, pre-render and debug logging
 * are off. The only mutable state is the static context set through setAppContext.
 */
package com.ss.android.ugc.playerkit.config;

import android.content.Context;

import com.ss.android.ugc.playerkit.model.PlayerEnums;
import com.ss.android.ugc.playerkit.model.PlayerGlobalConfig;

public class DefaultPlayerConfig implements PlayerGlobalConfig {

    /**
     * Shared by all instances. Each setAppContext call replaces the previous value.
     */
    private static Context appContext;

    @Override
    public PlayerEnums.PlayerType getPlayerType() {
        return PlayerEnums.PlayerType.TT;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    @Override
    public int getBufferLevel() {
        return 2;
    }

    @Override
    public boolean isCacheEnabled() {
        return true;
    }

    @Override
    public int getPreloadStrategy() {
        return 0;
    }

    @Override
    public boolean isLoopEnabled() {
        return true;
    }

    @Override
    public boolean isAsyncPrepareEnabled() {
        return false;
    }

    @Override
    public boolean isSurfaceReuseEnabled() {
        return false;
    }

    @Override
    public int getRenderType() {
        return 0;
    }

    @Override
    public double getTargetLoudness() {
        return -1.0;
    }

    @Override
    public int getRetryCount() {
        return 0;
    }

    @Override
    public boolean isDebugLogEnabled() {
        return false;
    }

    @Override
    public boolean isPreRenderEnabled() {
        return false;
    }

    @Override
    public boolean isAudioFocusEnabled() {
        return true;
    }
}
