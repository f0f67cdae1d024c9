/*
 * Registered through SimConfigInjector for IVideoPreloadConfigInjectWrapper, it wraps an incoming
 * preload config twice: first in a PreloadConfigAdapter, then in a PreloadConfigWrapper, which is
 * what the caller gets back.
 */
package com.ss.android.ugc.aweme.simkit.config;

import androidx.annotation.Keep;

import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfig;
import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfigInjectWrapper;
import com.ss.android.ugc.aweme.video.preload.api.stub.PreloadConfigWrapper;
import com.ss.android.ugc.playerkit.injector.SimConfigInjector;

@Keep
@SimConfigInjector(configInterface = IVideoPreloadConfigInjectWrapper.class)
public class SimPreloadConfigInjectWrapper implements IVideoPreloadConfigInjectWrapper {
    @Override
    public IVideoPreloadConfig wrap(IVideoPreloadConfig configImpl) {
        // The adapter sits innermost, so the outer wrapper only ever sees the adapted config.
        return new PreloadConfigWrapper(new PreloadConfigAdapter(configImpl));
    }
}
