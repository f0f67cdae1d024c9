// Stand-in for the playback reporter SDK: RenderReport.
package com.ss.android.ugc.aweme.simreporter;

public class RenderReport {
}
