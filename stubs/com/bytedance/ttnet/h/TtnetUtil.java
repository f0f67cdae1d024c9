// Stand-in for the network SDK's utilities.
package com.bytedance.ttnet.h;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class TtnetUtil {
    private TtnetUtil() {
    }

    public static String outputThrowableStackTrace(Throwable t) {
        if (t == null) return "";
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
