/*
 * Lazy singleton that hands out the preload config. A config given to setConfig is wrapped in
 * PreloadConfigWrapper and stored statically. Otherwise getConfig builds one from the injected
 * config and the injected wrapper.
 */
package com.ss.android.ugc.aweme.video.preload;

import com.ss.android.ugc.aweme.video.preload.api.stub.PreloadConfigWrapper;
import com.ss.android.ugc.playerkit.injector.InjectedConfigManager;

public class VideoPreloadManager {

    private static IVideoPreloadConfig config;

    private VideoPreloadManager() {

    }

    public IVideoPreloadConfig getConfig() {
        // Nothing is cached on this path, so each call before setConfig looks both up again and
        // returns a new wrapper.
        if (config == null) {
            IVideoPreloadConfig config = (IVideoPreloadConfig) InjectedConfigManager.getConfig(IVideoPreloadConfig.class);
            IVideoPreloadConfigInjectWrapper wrapper = (IVideoPreloadConfigInjectWrapper) InjectedConfigManager.getConfig(IVideoPreloadConfigInjectWrapper.class);
            return new PreloadConfigWrapper(wrapper.wrap(config));
        } else {
            return config;
        }
    }

    public void setConfig(IVideoPreloadConfig config) {
        this.config = new PreloadConfigWrapper(config);
    }

    private static class Holder {
        private static VideoPreloadManager INSTANCE = new VideoPreloadManager();
    }

    public static VideoPreloadManager getInstance() {
        return Holder.INSTANCE;
    }
}
