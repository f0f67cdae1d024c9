// Stand-in for the experiment SDK's debug switch.
package com.bytedance.d;

public class f {
    private static volatile boolean sDebug;

    public static void a(boolean debug) {
        sDebug = debug;
    }
}
