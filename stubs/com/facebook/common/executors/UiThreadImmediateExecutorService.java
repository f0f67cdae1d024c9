// Stand-in for the image pipeline SDK's UI-thread executor.
package com.facebook.common.executors;

import java.util.concurrent.Executor;

public final class UiThreadImmediateExecutorService {
  private UiThreadImmediateExecutorService() {}

  public static Executor getInstance() {
    return CallerThreadExecutor.getInstance();
  }
}
