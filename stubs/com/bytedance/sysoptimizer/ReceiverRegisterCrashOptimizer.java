// Stand-in for the system crash optimizer SDK (plain): its receiver fix is off and registers nothing.
package com.bytedance.sysoptimizer;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

public final class ReceiverRegisterCrashOptimizer {
  private ReceiverRegisterCrashOptimizer() {}

  public static boolean fixedOpen() {
    return false;
  }

  public static Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
    return null;
  }
}
