// Stand-in for the simkit player SDK: the player experiment's defaults.
package com.ss.android.ugc.aweme.simkit.config.player;

import com.ss.android.ugc.aweme.video.config.IPlayerExperiment;

public class DefaultPlayerExperiment implements IPlayerExperiment {
}
