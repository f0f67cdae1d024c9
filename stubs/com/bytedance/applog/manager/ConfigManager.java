// Stand-in for the tracker's config holder.
package com.bytedance.applog.manager;

import android.app.Application;

import com.bytedance.applog.InitConfig;

public class ConfigManager {
    private final Application app;
    private final InitConfig initConfig;

    public ConfigManager(Application app, InitConfig initConfig) {
        this.app = app;
        this.initConfig = initConfig;
    }

    public InitConfig getInitConfig() {
        return initConfig;
    }

    public String getAid() {
        return initConfig.getAid();
    }

    /** Port of the local debug monitor; none here. */
    public int getHttpMonitorPort() {
        return 0;
    }
}
