// Stand-in for the update SDK's strategy info: the activity to show the dialog over and the local strategy.
package com.ss.android.update;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class af {
    public WeakReference<Activity> a;
    public long b;
    public boolean c;
    public int d;

    public WeakReference<Activity> getCurrentActivity() {
        return a;
    }
}
