// Stand-in for the image pipeline SDK's callback executor: runs callbacks on the main thread.
package com.facebook.common.b;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class b_2 implements Executor {
  private static final b_2 INSTANCE = new b_2();
  private final Handler main = new Handler(Looper.getMainLooper());

  private b_2() {}

  public static b_2 a() {
    return INSTANCE;
  }

  @Override
  public void execute(Runnable command) {
    if (Looper.myLooper() == Looper.getMainLooper()) command.run();
    else main.post(command);
  }
}
