// Stand-in for the video engine's player core: the hooks by which an app steers buffering and track selection.
package com.ss.ttm.player;

public abstract class LoadControl {
    protected int onFilterStackSelected(int filterStack) {
        return filterStack;
    }

    protected int onCodecStackSelected(int codecStack) {
        return codecStack;
    }

    protected int onTrackSelected(int trackType) {
        return trackType;
    }

    /** Whether playback may start with this much buffered. */
    protected boolean shouldStartPlayback(long bufferedDurationMs, float elapseTime, boolean rebuffering) {
        return bufferedDurationMs > 0;
    }
}
