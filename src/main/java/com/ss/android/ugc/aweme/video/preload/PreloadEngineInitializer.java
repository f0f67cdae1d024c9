/*
 * init is synchronized and sets the flag before calling EnginePreloadHolder.initEngine, so
 * repeated or concurrent calls start the engine at most once.
 */
package com.ss.android.ugc.aweme.video.preload;

/**
 * Starts the preload engine once.
 */
public class PreloadEngineInitializer {
    private static final PreloadEngineInitializer INSTANCE = new PreloadEngineInitializer();
    private volatile boolean initialized;

    public static PreloadEngineInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        EnginePreloadHolder.initEngine();
    }
}
