// Stand-in for the playback reporter SDK: SimReporterDtService.
package com.ss.android.ugc.aweme.simreporterdt;

public class SimReporterDtService {
}
