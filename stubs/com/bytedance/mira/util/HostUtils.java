// Stand-in for the plugin host's ABI helper.
package com.bytedance.mira.util;

import android.os.Build;

import java.io.File;

public class HostUtils {
    public static String getHostAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /** The ABI of the native code in a plugin file; plugins here carry none. */
    public static String getFileAbi(File file) {
        return "";
    }
}
