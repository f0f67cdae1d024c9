// Stand-in for the common monitor SDK's starter: takes the application and the app's hook, and starts the (plain) monitor.
package com.bytedance.c;

import android.app.Application;
import android.util.Log;

public class a_2 {
    private Application application;

    public void a(Application application, Object hook) {
        this.application = application;
    }

    public void a() {
        Log.d("CommonMonitor", "started");
    }
}
