package com.ss.android.ugc.aweme.video.simplayer;

/**
 * Holds a video's thumbnail info in the engine's own type.
 */
public interface IThumbInfoHolder {
    Object getValue();
}
