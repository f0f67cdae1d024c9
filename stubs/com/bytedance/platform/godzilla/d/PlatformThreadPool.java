// Stand-in for the platform SDK's shared thread pools.
package com.bytedance.platform.godzilla.d;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PlatformThreadPool {
    private static ThreadPoolExecutor sSingle;
    private static ThreadPoolExecutor sDefault;

    public static synchronized ThreadPoolExecutor getSingleThreadPool() {
        if (sSingle == null) {
            sSingle = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            sSingle.allowCoreThreadTimeOut(true);
        }
        return sSingle;
    }

    public static synchronized ThreadPoolExecutor getDefaultThreadPool() {
        if (sDefault == null) {
            int n = Math.max(2, Runtime.getRuntime().availableProcessors());
            sDefault = new ThreadPoolExecutor(n, n, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            sDefault.allowCoreThreadTimeOut(true);
        }
        return sDefault;
    }
}
