/*
 * Public entry point of the kit: getInstance and get both resolve the registered core service, and
 * the remaining methods expose the player API, predicted speed and older accessors.
 */
package com.ss.android.ugc.aweme.simkit;

import android.content.Context;

import com.ss.android.ugc.aweme.simkit.api.ISimApi;
import com.ss.android.ugc.aweme.speedpredictor.api.ISpeedCalculator;
import com.ss.android.ugc.playerkit.urlselect.PlayerFactory;

/**
 * 依赖库通用服务管理接口
 */

public interface SimKitApi {

    /**
     * @param context       application 或者 activity 的 context
     */
    void init(Context context, ISimKitConfig preInitConfig);

    static SimKitApi getInstance() {
        return SimKitCore.getCore();
    }

    ISimApi getSimApi();

    int getPredictedSpeed();

    /**
     * SimKit专用配置
     */
    @Deprecated
    ISimKitConfig getConfig();

    /**
     * SimKit内部使用的mediaFactory
     */
    @Deprecated
    PlayerFactory getMediaFactory();

    @Deprecated
    ISpeedCalculator getSpeedCalculator();

    /**
     * Defaults to 0, as does getConfigVersion; SimKitService overrides neither.
     */
    default int getConfigValue() {
        return 0;
    }

    static SimKitApi get() {
        return getInstance();
    }

    /**
     * Alias of getMediaFactory, so an implementation only has to supply the older method.
     */
    default PlayerFactory getPlayerFactory() {
        return getMediaFactory();
    }

    default int getConfigVersion() {
        return 0;
    }
}
