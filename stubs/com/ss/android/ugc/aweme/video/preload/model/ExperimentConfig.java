// Stand-in for the video preload SDK: the preload experiment switches.
package com.ss.android.ugc.aweme.video.preload.model;

public class ExperimentConfig {
    public boolean enabled = true;
}
