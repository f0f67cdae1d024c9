// Stand-in for the playback reporter SDK's data service: the reporter registered under the reporter-dt service name.
package com.ss.android.ugc.aweme.simreporterdt;

import com.ss.android.ugc.aweme.simreporter.api.SimReporterApi;

public class SimReporterDtService {
    public SimReporterApi getReporter() {
        return SimReporterApi.getInstance();
    }
}
