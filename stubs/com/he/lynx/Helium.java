// Stand-in for the canvas engine's native entry (a renderer): keeps the effect library path.
package com.he.lynx;

public class Helium {
    private static String liteExternalEffectLibraryPath;

    public static void setLiteExternalEffectLibraryPath(String path) {
        liteExternalEffectLibraryPath = path;
    }

    public static String getLiteExternalEffectLibraryPath() {
        return liteExternalEffectLibraryPath;
    }
}
