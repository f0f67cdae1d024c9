package com.ss.android.ugc.aweme.simkit;

/**
 * Simkit's current configuration for the parts that do not hold the service itself.
 */
public class SimKitManager {
    private static final SimKitManager INSTANCE = new SimKitManager();

    public static SimKitManager getInstance() {
        return INSTANCE;
    }

    public ISimKitConfig getConfig() {
        return SimKitService.getInstance().getConfig();
    }
}
