/*
 * Registers a PreloadMediaLoaderFactory under "sim_preload_service_media_loader" whose lambda
 * builds a new EnginePreloadMediaLoader from the config argument on every call.
 */
package com.ss.android.ugc.aweme.video.preload.enginepreloader;

import androidx.annotation.Keep;

import com.ss.android.ugc.aweme.playkit.common.Initializer;
import com.ss.android.ugc.aweme.playkit.common.ServiceManager;
import com.ss.android.ugc.aweme.video.preload.PreloadMediaLoaderFactory;

@Keep
public class EnginePreloaderInitializer implements Initializer {

    /**
     * The cast gives the lambda its target type, and no loader is created until the factory is
     * invoked.
     */
    @Override
    public void init() {
        // The factory's first argument is not needed by the engine loader.
        ServiceManager.register("sim_preload_service_media_loader",
                (PreloadMediaLoaderFactory) (ignored, config) -> new EnginePreloadMediaLoader(config));
    }
}
