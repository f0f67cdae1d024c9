// Stand-in for the plugin host's class-loader hook: plugins are not loaded here, so the class loader stays as it is.
package com.bytedance.mira.hook.delegate;

public class MiraClassLoader {
    public static void installHook() {
    }
}
