// Stand-in for the plugin host's dex optimisation check: not supported here.
package com.bytedance.mira.dex2oat;

public class Dex2OatCompat {
    public static boolean isSupported(int sdkInt) {
        return false;
    }
}
