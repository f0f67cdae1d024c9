// Stand-in for the tracker's page collector: follows which page is in front.
package com.bytedance.applog.collector;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class Navigator implements Application.ActivityLifecycleCallbacks {
    private static volatile String sCurPage;
    private static volatile int sCurHash;

    public Navigator(Object picker) {
    }

    public static void onActivityResumed(String page, int hashCode) {
        sCurPage = page;
        sCurHash = hashCode;
    }

    public static void onActivityPause(Object unused) {
        sCurPage = null;
        sCurHash = 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        onActivityResumed(activity.getClass().getName(), activity.hashCode());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        onActivityPause(null);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
