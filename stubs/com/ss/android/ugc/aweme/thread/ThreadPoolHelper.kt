// Stand-in for the thread-pool SDK: builds plain java.util.concurrent pools.
package com.ss.android.ugc.aweme.thread

import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ThreadPoolHelper {
    @JvmStatic
    fun createExecutor(options: ThreadPoolOptions): ExecutorService {
        val n = options.threadCount.coerceAtLeast(1)
        return ThreadPoolExecutor(n, n, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>())
    }
}
