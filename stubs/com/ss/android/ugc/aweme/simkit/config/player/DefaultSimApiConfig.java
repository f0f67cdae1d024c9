// Stand-in for the simkit player SDK: the configs a default SimApi is made from.
package com.ss.android.ugc.aweme.simkit.config.player;

import com.ss.android.ugc.aweme.video.config.IPlayerExperiment;
import com.ss.android.ugc.aweme.video.config.ISimPlayerConfig;

public class DefaultSimApiConfig {
    public ISimPlayerConfig getSimPlayerConfig() {
        return new DefaultSimPlayerConfig();
    }

    public IPlayerExperiment getPlayerExperiment() {
        return new DefaultPlayerExperiment();
    }
}
