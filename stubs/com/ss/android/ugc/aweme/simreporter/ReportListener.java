// Stand-in for the playback reporter SDK: ReportListener.
package com.ss.android.ugc.aweme.simreporter;

public interface ReportListener {
}
