package com.ss.android.ugc.aweme.simkit.impl.strategy;

import com.ss.android.ugc.aweme.simkit.api.PlayerCallbacks;

/**
 * The player callbacks simkit hands out: the defaults of PlayerCallbacks. The common config's
 * getCallbacks reads them back from simkit, so they are not looked up there.
 */
public final class SimKitConfigHolder {
    private static final PlayerCallbacks CALLBACKS = new PlayerCallbacks() {
    };

    private SimKitConfigHolder() {
    }

    public static PlayerCallbacks getCallbacks() {
        return CALLBACKS;
    }
}
