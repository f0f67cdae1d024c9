/*
 * Lazily creates one Handler bound to the main looper and returns the same instance on later
 * calls. It checks for null, then checks again under the class lock before creating the handler.
 */
package com.bytedance.mivezo.utils;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class MainHandlerUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Handler mainHandler;

    public static Handler getMainHandler() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12982);
        if (proxy.isSupported) {
            return (Handler) proxy.result;
        } else if (mainHandler == null) {
            synchronized (MainHandlerUtils.class) {
                if (mainHandler == null) {
                    // Binding to Looper.getMainLooper lets this be called from any thread while
                    // posted work still runs on the main thread.
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
