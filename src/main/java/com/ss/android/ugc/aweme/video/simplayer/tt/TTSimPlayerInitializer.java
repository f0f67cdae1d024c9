/*
 * Registers a new TTSimPlayerService with ServiceManager under "sim_player_service_tt" on init.
 */
package com.ss.android.ugc.aweme.video.simplayer.tt;

import androidx.annotation.Keep;

import com.ss.android.ugc.aweme.playkit.common.Initializer;
import com.ss.android.ugc.aweme.playkit.common.ServiceManager;

@Keep
public class TTSimPlayerInitializer implements Initializer {
    @Override
    public void init() {
        ServiceManager.register("sim_player_service_tt",
                new TTSimPlayerService());
    }
}
