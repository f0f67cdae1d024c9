/*
 * Chooses the main-page route from whether basic mode is on and passes it through the h.a chain,
 * and reads application meta-data values as strings with a fallback. Each method first calls
 * PatchProxy.proxy and, when it reports isSupported, stops or returns its result instead of
 * running its own body.
 */
package com.bytedance.mivezo.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.router.h;
import com.bytedance.ultraman.activity.ActivityStack;
import com.bytedance.ultraman.app.MivezoApplication;
import com.bytedance.mivezo.i_basic.BasicModeServiceProxy;

public class MainEntryUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Handler handler;

    public static void launchMainPage() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12909).isSupported) {
            return;
        }
        boolean basicModeOn = BasicModeServiceProxy.INSTANCE.basicModeOn();
        // This is null when no activity is on top, and the call below then falls back to the
        // application context.
        Context context = ActivityStack.getTopRunningActivity();
        // 268468224 = FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        h.a(context == null ? MivezoApplication.getApplication().getApplicationContext() : context,
                basicModeOn ? "//basic/mode/main" : "//teen/main").a(268468224).a();
    }

    public static String getMetaDataOrDefault(String key, String defaultValue) {
        Object value;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue}, null, changeQuickRedirect, true, 12908);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Context appContext = MivezoApplication.getAppContext();
        try {
            // Flag 128 is PackageManager.GET_META_DATA, without which metaData is not filled in;
            // an app with no meta-data gives null here, handled like a missing key.
            Bundle metaData = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), 128).metaData;
            value = metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            value = null;
        }
        // A missing key, no meta-data or an unfound package all yield defaultValue; otherwise a
        // non-string value such as Integer 5 comes back as "5".
        if (value == null) {
            return defaultValue;
        }
        return String.valueOf(value);
    }
}
