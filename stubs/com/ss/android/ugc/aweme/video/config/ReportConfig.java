// Stand-in for the player config SDK: ReportConfig.
package com.ss.android.ugc.aweme.video.config;

public class ReportConfig {
}
