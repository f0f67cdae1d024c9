package com.ss.android.ugc.aweme.simkit;

import com.ss.android.ugc.aweme.simkit.api.SimPlayer;
import com.ss.android.ugc.aweme.video.simplayer.ISimPlayerService;
import com.ss.android.ugc.aweme.video.simplayer.SimPlayerDelegate;

/**
 * The simkit service registered as "sim_kit": config and speed come from SimKitService, and each
 * player is a SimPlayerDelegate on a new sim player of the sim player service.
 */
public class SimKitServiceProvider implements ISimKitService {
    private static final SimKitServiceProvider INSTANCE = new SimKitServiceProvider();

    public static SimKitServiceProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public ISimKitConfig getConfig() {
        return SimKitService.getInstance().getConfig();
    }

    @Override
    public int getPredictedSpeed() {
        return SimKitService.getInstance().getPredictedSpeed();
    }

    @Override
    public SimPlayer createPlayer() {
        return new SimPlayerDelegate(ISimPlayerService.get().createSimPlayer(false, false));
    }
}
