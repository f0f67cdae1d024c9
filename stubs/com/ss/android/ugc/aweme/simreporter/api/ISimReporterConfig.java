// Stand-in for the playback reporter SDK: the reporter's settings a host supplies.
package com.ss.android.ugc.aweme.simreporter.api;

public interface ISimReporterConfig {
    default boolean isDebug() {
        return false;
    }
}
