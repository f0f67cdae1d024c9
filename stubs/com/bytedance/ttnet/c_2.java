// Stand-in for the network SDK's native-stack status: there is no native stack, so no init error.
package com.bytedance.ttnet;

public final class c_2 {
    private c_2() {
    }

    /** The native stack's init error message, or null. */
    public static String a() {
        return null;
    }
}
