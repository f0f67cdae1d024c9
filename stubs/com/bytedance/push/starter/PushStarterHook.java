// Stand-in for the push starter hook: a start by the push channel alone never happens here, so startup always continues.
package com.bytedance.push.starter;

import android.app.Application;

public class PushStarterHook {
    public static boolean shouldContinue(Application application) {
        return true;
    }
}
