// Stand-in for the bitrate selector SDK: BitrateFilter.
package com.ss.android.ugc.aweme.bitrateselector.api.model;

public interface BitrateFilter {
}
