package com.ss.android.ugc.aweme.video;

/**
 * How a video is scaled into its view.
 */
public enum ScaleMode {
    Normal, AspectFit, AspectFill
}
