// Stand-in for the push SDK's app-state monitor: the app is in front while one of its activities is started.
package com.bytedance.push.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppStatusMonitor implements Application.ActivityLifecycleCallbacks {
    private static final AppStatusMonitor INSTANCE = new AppStatusMonitor();
    private int started;

    public static AppStatusMonitor getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isForeground() {
        return started > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
