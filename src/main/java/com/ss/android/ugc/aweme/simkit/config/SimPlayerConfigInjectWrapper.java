/*
 * Registered through the SimConfigInjector annotation for ISimPlayerConfigInjectWrapper, it wraps
 * the player config it is handed in a SimPlayerConfigAdapter. Callers receive that adapter in
 * place of the raw config.
 */
package com.ss.android.ugc.aweme.simkit.config;

import androidx.annotation.Keep;

import com.ss.android.ugc.aweme.video.config.ISimPlayerConfig;
import com.ss.android.ugc.aweme.video.config.ISimPlayerConfigInjectWrapper;
import com.ss.android.ugc.playerkit.injector.SimConfigInjector;

@Keep
@SimConfigInjector(configInterface = ISimPlayerConfigInjectWrapper.class)
public class SimPlayerConfigInjectWrapper implements ISimPlayerConfigInjectWrapper {
    @Override
    public ISimPlayerConfig wrap(ISimPlayerConfig configImpl) {
        return new SimPlayerConfigAdapter(configImpl);
    }
}
