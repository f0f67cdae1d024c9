// Stand-in for the player kit SDK: global player settings, read from the host's global config where it has them.
package com.ss.android.ugc.playerkit.model;

public class PlayerGlobalSettings {
    private static final PlayerGlobalSettings INSTANCE = new PlayerGlobalSettings();

    private PlayerGlobalConfig globalConfig;

    public static PlayerGlobalSettings getInstance() {
        return INSTANCE;
    }

    public void setGlobalConfig(PlayerGlobalConfig globalConfig) {
        this.globalConfig = globalConfig;
    }

    public PlayerGlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    /** 0: software decoding. */
    public int getDefaultDecoderType() {
        return isHardwareDecodeEnabled() ? 1 : 0;
    }

    /** 0: the TT engine. */
    public int getEngineType() {
        return globalConfig == null ? 0 : globalConfig.getPlayerType().ordinal();
    }

    public int getPlayerCore() {
        return getEngineType();
    }

    public int getRenderType() {
        return globalConfig == null ? 0 : globalConfig.getRenderType();
    }

    public String getSdkVersion() {
        return "1.0.0";
    }

    public boolean isAsyncInit() {
        return globalConfig != null && globalConfig.isAsyncPrepareEnabled();
    }

    public boolean isAsyncInitEnabled() {
        return isAsyncInit();
    }

    public boolean isDynamicBitRateEnabled() {
        return true;
    }

    public boolean isHardwareDecode() {
        return isHardwareDecodeEnabled();
    }

    public boolean isHardwareDecodeEnabled() {
        return globalConfig != null && globalConfig.getPlayerType() == PlayerEnums.PlayerType.TT_HARDWARE;
    }

    public boolean isHttpsEnabled() {
        return true;
    }

    public boolean isLoopEnabled() {
        return globalConfig == null || globalConfig.isLoopEnabled();
    }

    public boolean shouldProcessUrls() {
        return true;
    }
}
