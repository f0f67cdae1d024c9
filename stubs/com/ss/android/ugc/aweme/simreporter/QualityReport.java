// Stand-in for the playback reporter SDK: QualityReport.
package com.ss.android.ugc.aweme.simreporter;

public class QualityReport {
}
