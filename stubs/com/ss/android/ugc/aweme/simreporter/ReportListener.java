// Stand-in for the playback reporter SDK: hears each report as it is sent.
package com.ss.android.ugc.aweme.simreporter;

public interface ReportListener {
    void onReport(String key, String event, SimReport report);
}
