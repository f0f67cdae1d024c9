// Stand-in for the player kit SDK: the player settings service a host hands to simkit at init.
package com.ss.android.ugc.playerkit.exp;

public class PlayerSettingService {
    private static PlayerSettingService instance = new PlayerSettingService();
    private static boolean debug;

    public static void init(PlayerSettingService service, boolean isDebug) {
        if (service != null) {
            instance = service;
        }
        debug = isDebug;
    }

    public static PlayerSettingService getInstance() {
        return instance;
    }

    public static boolean isDebug() {
        return debug;
    }

    public PlayerExperiment.Settings getSettings() {
        return PlayerExperiment.settings;
    }
}
