// Stand-in for the SDK's network error helper: a code for the kind of failure.
package com.ss.android.common.network;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public final class NetworkErrorUtils {
  private NetworkErrorUtils() {}

  /** 2 timeout, 3 connect failed, 4 unknown host, 1 other I/O failure, 0 otherwise. */
  public static int getErrorCode(Throwable t, String[] remoteIp) {
    if (t instanceof SocketTimeoutException) return 2;
    if (t instanceof ConnectException) return 3;
    if (t instanceof UnknownHostException) return 4;
    if (t instanceof IOException) return 1;
    return 0;
  }
}
