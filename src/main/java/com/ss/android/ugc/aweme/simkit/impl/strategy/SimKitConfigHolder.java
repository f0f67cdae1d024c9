package com.ss.android.ugc.aweme.simkit.impl.strategy;

import com.ss.android.ugc.aweme.simkit.ISimKitConfig;
import com.ss.android.ugc.aweme.simkit.SimKitService;
import com.ss.android.ugc.aweme.simkit.api.ICommonConfig;
import com.ss.android.ugc.aweme.simkit.api.PlayerCallbacks;

/**
 * Reads the player callbacks from simkit's current common config; without a config they are the
 * defaults of PlayerCallbacks.
 */
public final class SimKitConfigHolder {
    private SimKitConfigHolder() {
    }

    public static PlayerCallbacks getCallbacks() {
        ISimKitConfig config = SimKitService.getInstance().getConfig();
        ICommonConfig common = config == null ? null : config.getCommonConfig();
        PlayerCallbacks callbacks = common == null ? null : common.getCallbacks();
        return callbacks != null ? callbacks : new PlayerCallbacks() {
        };
    }
}
