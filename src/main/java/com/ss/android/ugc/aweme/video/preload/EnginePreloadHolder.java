/*
 * Keeps one shared PreloadCache, taken from PreloadCache.getInstance, behind a static lock.
 * initEngine, also reached through init, stores it and applies pendingParams when they are set.
 * getEngine, also reached through getInstance, creates it lazily.
 */
package com.ss.android.ugc.aweme.video.preload;

import java.util.Map;

public class EnginePreloadHolder {
    private static final Object lock = new Object();
    private static PreloadCache engine = null;

    private static Map<String, String> pendingParams;

    public static void initEngine() {
        synchronized (lock) {
            engine = PreloadCache.getInstance();
            if (pendingParams != null) {
                engine.setParams(pendingParams);
            }
        }
    }

    @Deprecated
    public static PreloadCache getEngine() {
        // The fast path skips locking once the engine is set, and the re-check under the lock
        // stops a second assignment.
        if (engine != null) {
            return engine;
        }
        synchronized (lock) {
            if (engine == null) {
                engine = PreloadCache.getInstance();
            }
            return engine;
        }
    }

    public static PreloadCache getInstance() {
        return getEngine();
    }

    public static void init() {
        initEngine();
    }
}
