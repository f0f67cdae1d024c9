// Stand-in for the playback reporter SDK: whether the reporter is between a start and an event report.
package com.ss.android.ugc.aweme.simreporter.util;

public final class SimReporterState {
    private static volatile Integer reportState;

    private SimReporterState() {
    }

    public static void setReportFlag(boolean flag) {
        reportState = flag ? 1 : 0;
    }

    public static Integer getReportState() {
        return reportState;
    }
}
