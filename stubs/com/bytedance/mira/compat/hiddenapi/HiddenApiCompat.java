// Stand-in for the plugin host's hidden-API unlock: nothing is unlocked here.
package com.bytedance.mira.compat.hiddenapi;

public class HiddenApiCompat {
    public static void init() {
    }
}
