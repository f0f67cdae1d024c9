/*
 * Tracks preload playback: it sets quality and buffer level, records playback samples, reads
 * counts, and starts, stops or resets monitoring.
 */
package com.ss.android.ugc.aweme.video.preload.api;

public interface PreloadMonitor {
    void setQuality(int quality);

    void setBufferLevel(int level);

    void recordPlayback(double speed, double ratio, long timestamp);

    int getActiveCount();

    int getBufferCount();

    void startMonitor();

    void stopMonitor();

    void reset();
}
