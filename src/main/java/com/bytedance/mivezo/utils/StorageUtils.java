/*
 * Resolves the external storage root and named paths beneath it. getExternalStorageState caches
 * the platform state string along with a timestamp, and isExternalStorageMounted compares that
 * string with "mounted". getStorageDirectory uses the platform directory only when storage is
 * mounted and otherwise falls back to /sdcard/. getStoragePath and getPathForName build on that
 * directory, and getPathForName creates any missing directories before returning.
 */
package com.bytedance.mivezo.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.io.File;

public class StorageUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Milliseconds of the last state read; -1 until the first read.
     */
    private static volatile long lastStateCheckTime = -1;
    private static volatile String mExternalStorageState;

    public static String getStoragePath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12971);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getStorageDirectory().getAbsolutePath();
    }

    // The storage state is cached for 5 seconds.
    public static String getExternalStorageState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12967);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (!TextUtils.isEmpty(mExternalStorageState) && System.currentTimeMillis() - lastStateCheckTime < 5000) {
            return mExternalStorageState;
        } else {
            try {
                // The timestamp is stored before the platform call. If that call throws, the cache
                // time still advances, the stored state keeps its earlier value, and "" is
                // returned.
                lastStateCheckTime = System.currentTimeMillis();
                mExternalStorageState = Environment.getExternalStorageState();
                return mExternalStorageState;
            } catch (Throwable ignored) {
                return "";
            }
        }
    }

    public static File getStorageDirectory() {
        File externalStorageDirectory = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12979);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        if (isExternalStorageMounted()) {
            try {
                externalStorageDirectory = Environment.getExternalStorageDirectory();
            } catch (Throwable ignored) {
            }
        }
        // Falls back to /sdcard/ when storage is not mounted, when the platform call throws, or
        // when it returns null.
        return externalStorageDirectory == null ? new File("/sdcard/") : externalStorageDirectory;
    }

    public static boolean isExternalStorageMounted() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12980);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "mounted".equals(getExternalStorageState());
    }

    public static String getPathForName(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 12968);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        File file;
        // A null or empty name maps to the storage root itself rather than to a child path.
        if (!TextUtils.isEmpty(name)) {
            file = new File(getStoragePath(), name);
        } else {
            file = getStorageDirectory();
        }
        // The target is always created as a directory, so a name such as "a.txt" becomes a
        // directory with that name.
        ensureDirExists(file);
        return file.getAbsolutePath();
    }

    public static void ensureDirExists(File file) {
        if (!PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 12976).isSupported && file != null && !file.exists()) {
            try {
                // A false result or an exception from mkdirs is ignored; the path is returned
                // whether or not the directory now exists.
                file.mkdirs();
            } catch (Throwable ignored) {
            }
        }
    }
}
