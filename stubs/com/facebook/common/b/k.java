// Stand-in for the image pipeline SDK's UI-thread executor.
package com.facebook.common.b;

import java.util.concurrent.Executor;

public final class k {
  private k() {}

  public static Executor b() {
    return b_2.a();
  }
}
