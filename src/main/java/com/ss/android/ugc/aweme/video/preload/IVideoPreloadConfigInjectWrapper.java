package com.ss.android.ugc.aweme.video.preload;

/**
 * Wraps the host's preload config before the preloader uses it.
 */
public interface IVideoPreloadConfigInjectWrapper {
    IVideoPreloadConfig wrap(IVideoPreloadConfig config);
}
