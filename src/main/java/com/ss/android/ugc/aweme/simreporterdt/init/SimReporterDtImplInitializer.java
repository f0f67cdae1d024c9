/*
 * Writes a debug log entry tagged "SimDtReportService", then registers a new SimReporterDtService
 * with ServiceManager under "sim_reporter_dt_service".
 */
package com.ss.android.ugc.aweme.simreporterdt.init;

import android.util.Log;

import androidx.annotation.Keep;

import com.ss.android.ugc.aweme.playkit.common.Initializer;
import com.ss.android.ugc.aweme.playkit.common.ServiceManager;
import com.ss.android.ugc.aweme.simreporterdt.SimReporterDtService;

@Keep
public class SimReporterDtImplInitializer implements Initializer {

    @Override
    public void init() {
        // The log is written before registration, so it still appears if register throws.
        Log.d("SimDtReportService", "init ServiceManager.Service.REPORTER_DT");
        ServiceManager.register("sim_reporter_dt_service", new SimReporterDtService());
    }
}
