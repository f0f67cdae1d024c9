// Stand-in for the image pipeline SDK's caller-thread executor; here it runs callbacks on the main thread.
package com.facebook.common.executors;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class CallerThreadExecutor implements Executor {
  private static final CallerThreadExecutor INSTANCE = new CallerThreadExecutor();
  private final Handler main = new Handler(Looper.getMainLooper());

  private CallerThreadExecutor() {}

  public static CallerThreadExecutor getInstance() {
    return INSTANCE;
  }

  @Override
  public void execute(Runnable command) {
    if (Looper.myLooper() == Looper.getMainLooper()) command.run();
    else main.post(command);
  }
}
