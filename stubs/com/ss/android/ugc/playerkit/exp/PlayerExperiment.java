// Stand-in for the player kit SDK: the player experiment values, each at its default.
package com.ss.android.ugc.playerkit.exp;

import com.ss.android.ugc.playerkit.model.LoadControlConfig;
import com.ss.android.ugc.playerkit.model.NativeBitrateSelectConfig;
import com.ss.android.ugc.playerkit.model.PlayerPowerThermalConfig;

public class PlayerExperiment {
    public static final PlayerExperiment INSTANCE = new PlayerExperiment();
    public static final Settings settings = new Settings();

    /** Whether screen brightness is recorded for the reports. */
    public static boolean isBrightnessEnabled = false;

    /** Cold-boot bitrate pick: 1 highest, 2 lowest, else the one nearest 1 Mbps. */
    public static int bitrateSelectStrategy = 0;

    private final PlayerPowerThermalConfig powerThermalConfig = new PlayerPowerThermalConfig();

    public static boolean isEnabled() {
        return true;
    }

    public static boolean isPreCreateInitDecoderEnabled() {
        return false;
    }

    public PlayerPowerThermalConfig getPowerThermalConfig() {
        return powerThermalConfig;
    }

    public interface Switch {
        boolean getValue();
    }

    public static class Settings {
        public int maxResolution = 1080;
        public int bitrateFactorMode;
        public int minIntervalMs = 500;
        public int preloadInitType;
        public boolean filterHighResolution;
        public boolean categoryEnabled;
        public boolean coldStartEnabled;
        public boolean realBitrateEnabled;
        public boolean removeProgressMessages = true;
        public boolean memoryCache = true;
        public NativeBitrateSelectConfig nativeBitrateSelectConfig = new NativeBitrateSelectConfig();

        public NativeBitrateSelectConfig bitrateSelectConfig() { return nativeBitrateSelectConfig; }
        public int getBitrateFactorMode() { return bitrateFactorMode; }
        public int getMaxResolution() { return maxResolution; }
        public Switch getMemoryCacheSwitch() { return () -> memoryCache; }
        public int getMinIntervalMs() { return minIntervalMs; }
        public int getPreloadInitType() { return preloadInitType; }
        public boolean isCategoryEnabled() { return categoryEnabled; }
        public boolean isColdStartEnabled() { return coldStartEnabled; }
        public boolean isFilterHighResolution() { return filterHighResolution; }
        public boolean isRealBitrateEnabled() { return realBitrateEnabled; }
        public boolean shouldRemoveProgressMessages() { return removeProgressMessages; }
    }

    public static class Settings2 {
        private static final LoadControlConfig loadControlConfig = new LoadControlConfig();

        public static LoadControlConfig getLoadControlConfig() { return loadControlConfig; }
        public static int getReuseWidthThreshold() { return 0; }
        public static int getReuseHeightThreshold() { return 0; }
    }
}
