// Stand-in for the runtime-tuning SDK (GC blocking, CPU/GPU boosts): nothing can be tuned here, each call is only logged.
package com.bytedance.common.jato;

import android.app.Application;

import java.util.concurrent.ExecutorService;

public class Jato {
    private static c_2 sLogger;

    public static void init(Application application, boolean debug, c_2 logger, ExecutorService executor) {
        sLogger = logger;
        log("init");
    }

    private static void log(String what) {
        if (sLogger != null) {
            sLogger.a(what + ": not available, skipped");
        }
    }

    public static void shrinkVM() {
        log("shrinkVM");
    }

    public static void requestBlockGc(long durationMs) {
        log("requestBlockGc");
    }

    public static void initScheduler(int flags) {
        log("initScheduler");
    }

    public static void preloadBoostInfo() {
        log("preloadBoostInfo");
    }

    public static void tryCpuBoost(long durationMs) {
        log("tryCpuBoost");
    }

    public static void tryGpuBoost(long durationMs) {
        log("tryGpuBoost");
    }

    public static void boostRenderThread(Application application, ExecutorService executor) {
        log("boostRenderThread");
    }
}
