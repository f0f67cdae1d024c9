// Stand-in for the video preload SDK: EnginePreloaderConfig.
package com.ss.android.ugc.aweme.video.preload.model;

public class EnginePreloaderConfig {
}
