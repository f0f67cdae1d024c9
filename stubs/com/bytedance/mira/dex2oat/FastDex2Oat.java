// Stand-in for the plugin host's dex optimiser: does nothing.
package com.bytedance.mira.dex2oat;

public class FastDex2Oat {
    private static final FastDex2Oat INSTANCE = new FastDex2Oat();

    public static FastDex2Oat getInstance() {
        return INSTANCE;
    }

    public void start(int delaySeconds) {
    }
}
