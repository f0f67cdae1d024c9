// Stand-in for the simkit player SDK: DefaultPlayerExperiment.
package com.ss.android.ugc.aweme.simkit.config.player;

public class DefaultPlayerExperiment {
}
