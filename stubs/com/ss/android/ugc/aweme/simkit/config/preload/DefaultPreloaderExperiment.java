// Stand-in for the simkit player SDK: DefaultPreloaderExperiment.
package com.ss.android.ugc.aweme.simkit.config.preload;

public class DefaultPreloaderExperiment {
}
