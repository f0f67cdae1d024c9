/*
 * Keeps a process-wide, creation-ordered list of live activities so other code can find the top
 * one, list or count them, or finish one. init registers ActivityLifecycleListener with the
 * Application; onActivityCreated moves an activity to the end of the list and onActivityDestroyed
 * removes it, so the last element is the most recently created activity still alive.
 * getTopRunningActivity also trims finishing activities off the top. Each static method first asks
 * PatchProxy whether a hotfix handles the call and, if so, returns the patched result instead.
 */
package com.bytedance.ultraman.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mivezo.log.LogUtils;

import java.util.LinkedList;

public final class ActivityStack {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Ordered by creation with the newest last; the listener adds and removes entries, and the
     * static methods read or trim it.
     */
    private static LinkedList<Activity> activities = new LinkedList<>();

    public static Activity getTopActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 398);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        // Returns null on an empty list instead of calling getLast, which throws on an empty
        // LinkedList.
        return !activities.isEmpty() ? activities.getLast() : null;
    }

    public static synchronized Activity[] getActivities() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 393);
        if (result.isSupported) {
            return (Activity[]) result.result;
        }
        // An array of the exact size is filled in place by toArray; the result is a snapshot that
        // later lifecycle changes do not alter.
        Activity[] array = new Activity[activities.size()];
        return activities.toArray(array);
    }

    public static synchronized Activity getTopRunningActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 394);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        Activity topActivity = getTopActivity();
        // Stops on an empty list (returning null) or at the first top activity that is not
        // finishing.
        if (topActivity == null || !topActivity.isFinishing()) {
            return topActivity;
        }
        // A finishing top activity is dropped and the search repeats, e.g. with [A, B, C] where B
        // and C are finishing, C then B are removed and A is returned.
        activities.removeLast();
        return getTopRunningActivity();
    }

    public static int getActivityCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 399);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return activities.size();
    }

    public static void finishActivity(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 400).isSupported) {
            // Taken out of the list before finish, so getTopActivity stops reporting it before
            // onActivityDestroyed arrives; activity must not be null, since finish is called on
            // it.
            activities.remove(activity);
            activity.finish();
        }
    }

    public static void init(Application application) {
        if (!PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 395).isSupported) {
            // The list is filled only after this registration, so activities created before init
            // are never tracked.
            registerCallbacks(application, new ActivityLifecycleListener());
        }
    }

    public static void registerCallbacks(Application application, ActivityLifecycleListener activityLifecycleListener) {
        if (!PatchProxy.proxy(new Object[]{application, activityLifecycleListener}, null, changeQuickRedirect, true, 391).isSupported) {
            application.registerActivityLifecycleCallbacks(activityLifecycleListener);
        }
    }

    /**
     * Only create and destroy events change the list; the other callbacks do nothing.
     */
    public static class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            if (!PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 388).isSupported) {
                // Removing first keeps each activity in the list at most once and moves a
                // re-reported one to the end, the top.
                ActivityStack.activities.remove(activity);
                ActivityStack.activities.add(activity);
                LogUtils.debug("ActivityStack", "onActivityCreated:" + activity.getClass().getSimpleName());
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 389).isSupported) {
                // Removing an activity that is no longer listed, such as one already taken out by
                // finishActivity or getTopRunningActivity, leaves the list unchanged.
                ActivityStack.activities.remove(activity);
                LogUtils.debug("ActivityStack", "onActivityDestroyed:" + activity.getClass().getSimpleName());
            }
        }
    }
}
