// Stand-in for the video preload SDK: PreloadEngineType.
package com.ss.android.ugc.aweme.video.preload.engine;

public class PreloadEngineType {
}
