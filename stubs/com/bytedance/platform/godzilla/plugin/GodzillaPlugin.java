// Stand-in for the platform SDK's plugin base: a system fix or monitor that starts at a stage.
package com.bytedance.platform.godzilla.plugin;

import android.app.Application;
import android.util.Log;

import com.bytedance.platform.godzilla.c.d_2;

public abstract class GodzillaPlugin {
    public void init(Application application) {
    }

    /** The fixes patch the platform; nothing is patched here, the start is only logged. */
    public void start(d_2 stage) {
        Log.d("Godzilla", getClass().getName() + " started at " + stage);
    }
}
