// Stand-in for the common network error helper: the status code of a failed request; the first slot of extra gets the error text.
package com.ss.android.common.b;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class a_2 {
    public static int a(Throwable e, String[] extra) {
        if (extra != null && extra.length > 0) {
            extra[0] = String.valueOf(e);
        }
        if (e instanceof SocketTimeoutException) {
            return 2;
        }
        if (e instanceof UnknownHostException) {
            return 3;
        }
        if (e instanceof IOException) {
            return 1;
        }
        return 0;
    }
}
