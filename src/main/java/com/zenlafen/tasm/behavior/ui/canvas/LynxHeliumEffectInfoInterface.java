package com.zenlafen.tasm.behavior.ui.canvas;

/**
 * The effect settings of the canvas: where the effect library and models come from, and whether
 * the local effect platform renders.
 */
public interface LynxHeliumEffectInfoInterface {
    boolean validateLibrary(boolean allowDownload);

    void updateEffectPathToHelium();

    void setUseExternalEffectLibrary(String externalLibraryCacheDir, boolean autoUpdateLibrary);

    void setEffectLibraryUrlFallback(String url, boolean checkSettings);

    void setSmashUrlFallback(String url, boolean checkSettings);

    void setEffectResourceDownloadInfo(String appId, String downloadPath, boolean effectResourceDownloadUrlCheckSettings);

    boolean getUseLocalEffectPlatformAndRender();

    void setUseLocalEffectPlatformAndRender(boolean useLocalEffectPlatformAndRender);

    void backendPreloadLibrary();
}
