/*
 * Describes one media entry by size, duration, URL list and path; the tag defaults to empty, and
 * level and format default to zero.
 */
package com.ss.android.ugc.aweme.simkit.api;

import java.util.List;

public interface MediaSource {
    int getSize();

    String getUrl();

    default String getTag() {
        return "";
    }

    default int getLevel() {
        return 0;
    }

    default int getFormat() {
        return 0;
    }

    long getDuration();

    List<String> getUrls();

    String getPath();
}
