package com.ss.android.ugc.aweme.bitrateselector.impl;

import com.ss.android.ugc.aweme.simkit.impl.bitrateselector.BitrateSelectorManager;

/**
 * The bitrate selector service registered by this module's initializer.
 */
public class DTBitrateSelectorService {
    public BitrateSelectorManager getSelector() {
        return BitrateSelectorManager.getInstance();
    }
}
