// Stand-in for the Lynx engine's lazy environment setup: keeps the app's initializer and runs it
// once, the first time the environment is used.
package com.zenlafen.tasm;

public class LynxEnvLazyInitializer {
    public interface Initializer {
        void init();
    }

    private static Initializer sInitializer;
    private static boolean sDone;
    private static boolean sRunning;

    public static synchronized void setLazyInitializer(Initializer initializer) {
        sInitializer = initializer;
    }

    static void runOnce() {
        Initializer initializer;
        synchronized (LynxEnvLazyInitializer.class) {
            if (sDone || sRunning || sInitializer == null) return;
            sRunning = true;
            initializer = sInitializer;
        }
        try {
            initializer.init();
        } finally {
            synchronized (LynxEnvLazyInitializer.class) {
                sRunning = false;
                sDone = true;
            }
        }
    }
}
