package com.ss.android.ugc.aweme.simkit.api;

/**
 * Simkit settings a host may supply beside its common config.
 */
public class SimSettings {
    public boolean enabled = true;
}
