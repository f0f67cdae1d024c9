// Stand-in for the plugin host's provider helper: whether a class can be loaded.
package com.bytedance.mira.helper;

public class ProviderUtils {
    public static boolean isClassExist(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
