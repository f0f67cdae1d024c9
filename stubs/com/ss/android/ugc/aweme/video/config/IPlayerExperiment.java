// Stand-in for the player config SDK: the player experiment switches, each with its default value.
package com.ss.android.ugc.aweme.video.config;

public interface IPlayerExperiment {
    default int getExecutorType() { return 0; }
    default boolean isPreloadEnabled() { return true; }
    default int getPreloadStrategy() { return 0; }
    default boolean isTextureRenderEnabled() { return false; }
    default int getBufferingTimeout() { return 30000; }
    default int getNetworkTimeout() { return 10000; }
    default int getMaxBufferDuration() { return 30000; }
    default int getMinBufferDuration() { return 1000; }
    default long getPreloadSize() { return 800 * 1024; }
    default int getPreloadCount() { return 3; }
    default long getCacheSize() { return 300L * 1024 * 1024; }
    default boolean isCacheEnabled() { return true; }
    default boolean isReuseEnabled() { return false; }
    default boolean isSmoothSwitchEnabled() { return false; }
    default int getAsyncInitMode() { return 0; }
    default int getAsyncPrepareMode() { return 0; }
    default boolean isPreloadKeyEnabled() { return true; }
    default float getVolumeLoudnessTarget() { return 0f; }
    default String getVolumeConfig() { return null; }
    default int getVolumeBalanceMode() { return 0; }
    default boolean isVolumeBalanceEnabled(int playScene) { return false; }
    default boolean isSeekOptimizeEnabled() { return false; }
    default boolean isLoopOptimizeEnabled() { return false; }
    default float getPlayerExperimentValue() { return 0f; }
}
