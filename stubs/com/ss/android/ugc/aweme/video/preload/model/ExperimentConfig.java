// Stand-in for the video preload SDK: ExperimentConfig.
package com.ss.android.ugc.aweme.video.preload.model;

public class ExperimentConfig {
}
