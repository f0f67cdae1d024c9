package com.ss.android.ugc.aweme.video.preload.api;

/**
 * Whether preloading is on, in general and for one business type.
 */
public interface PreloadSwitch {
    boolean isEnabled();

    boolean isEnabledFor(String bizType);
}
