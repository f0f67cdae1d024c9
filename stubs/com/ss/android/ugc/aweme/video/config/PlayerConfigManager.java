// Stand-in for the player config SDK: holds the player experiment and sim player config simkit was set up with.
package com.ss.android.ugc.aweme.video.config;

import com.ss.android.ugc.aweme.simkit.config.player.DefaultPlayerExperiment;
import com.ss.android.ugc.aweme.simkit.config.player.DefaultSimPlayerConfig;

public class PlayerConfigManager {
    private static final PlayerConfigManager INSTANCE = new PlayerConfigManager();

    private IPlayerExperiment playerExperiment = new DefaultPlayerExperiment();
    private ISimPlayerConfig playerConfig = new DefaultSimPlayerConfig();

    public static PlayerConfigManager getInstance() {
        return INSTANCE;
    }

    public PlayerConfigManager setPlayerExperiment(IPlayerExperiment experiment) {
        if (experiment != null) {
            playerExperiment = experiment;
        }
        return this;
    }

    public PlayerConfigManager setSimPlayerConfig(ISimPlayerConfig config) {
        if (config != null) {
            playerConfig = config;
        }
        return this;
    }

    public IPlayerExperiment getPlayerExperiment() {
        return playerExperiment;
    }

    public ISimPlayerConfig getPlayerConfig() {
        return playerConfig;
    }
}
