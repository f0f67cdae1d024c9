// Stand-in for the plugin host's activity monitor (used to time dex optimisation; nothing to do here).
package com.bytedance.mira.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifecycleMonitor INSTANCE = new ActivityLifecycleMonitor();

    public static ActivityLifecycleMonitor getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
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
