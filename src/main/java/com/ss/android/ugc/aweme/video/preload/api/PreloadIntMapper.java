package com.ss.android.ugc.aweme.video.preload.api;

/**
 * Maps one preload setting value to the value the preloader uses.
 */
public interface PreloadIntMapper {
    int map(int value);
}
