// Stand-in for the simkit player SDK: VideoPreloadConfig2.
package com.ss.android.ugc.aweme.simkit.config.preload;

public class VideoPreloadConfig2 {
}
