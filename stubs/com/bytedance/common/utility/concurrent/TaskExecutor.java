// Stand-in for the utility SDK's task executor: runs tasks on a small background pool.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class TaskExecutor {
  private static final ExecutorService POOL = Executors.newCachedThreadPool();

  private TaskExecutor() {}

  public static Future<?> submitRunnable(Runnable runnable) {
    return POOL.submit(runnable);
  }
}
