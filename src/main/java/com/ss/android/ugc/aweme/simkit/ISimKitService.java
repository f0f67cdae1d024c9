package com.ss.android.ugc.aweme.simkit;

import com.ss.android.ugc.aweme.simkit.api.SimPlayer;

/**
 * Simkit as hosts use it: its config, the predicted network speed, and new players.
 */
public interface ISimKitService {
    static ISimKitService get() {
        return SimKitServiceProvider.getInstance();
    }

    ISimKitConfig getConfig();

    int getPredictedSpeed();

    SimPlayer createPlayer();
}
