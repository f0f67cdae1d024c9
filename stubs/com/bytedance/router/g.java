// Stand-in for the router SDK's route builder: collects extras and flags, then opens the mapped activity.
package com.bytedance.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import java.io.Serializable;

public class g {
    private final Context context;
    private final String url;
    private final Intent extras = new Intent();
    private int flags;
    private int enterAnim = -1;
    private int exitAnim = -1;

    g(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public g withParam(String key, String value) { extras.putExtra(key, value); return this; }
    public g withParam(String key, int value) { extras.putExtra(key, value); return this; }
    public g withParam(String key, long value) { extras.putExtra(key, value); return this; }
    public g withParam(String key, boolean value) { extras.putExtra(key, value); return this; }
    public g withParam(String key, double value) { extras.putExtra(key, value); return this; }
    public g withParam(String key, Serializable value) { extras.putExtra(key, value); return this; }
    public g withParam(String key, Parcelable value) { extras.putExtra(key, value); return this; }
    public g withParam(String key, Bundle value) { extras.putExtra(key, value); return this; }

    public g a(String key, String value) { return withParam(key, value); }
    public g a(String key, int value) { return withParam(key, value); }
    public g a(String key, long value) { return withParam(key, value); }
    public g a(String key, boolean value) { return withParam(key, value); }
    public g a(String key, double value) { return withParam(key, value); }
    public g a(String key, Serializable value) { return withParam(key, value); }
    public g a(String key, Parcelable value) { return withParam(key, value); }
    public g a(String key, Bundle value) { return withParam(key, value); }

    public g addFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    public g a(int flags) {
        return addFlags(flags);
    }

    public g withAnimation(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    /** The activity class name that the route maps to, or null. */
    public String resolve() {
        return h.resolve(url);
    }

    /** The intent that open() would start (null when the route maps to no activity). */
    public Intent buildIntent() {
        Intent intent = makeIntent();
        return intent.getComponent() != null ? intent : null;
    }

    public Intent buildIntentWithoutGo() {
        return buildIntent();
    }

    /** Opens the route: interceptors first, then the mapped activity. */
    public void open() {
        Context ctx = context != null ? context : h.appContext;
        if (ctx == null || url == null) return;
        Intent intent = makeIntent();
        b_2 routeIntent = new b_2(url, intent);
        for (com.bytedance.router.a.a_2 interceptor : h.interceptors) {
            if (interceptor.a(routeIntent) && interceptor.a(ctx, routeIntent)) {
                return;
            }
        }
        if (intent.getComponent() == null) {
            Log.w(h.TAG, "no activity for route " + url);
            return;
        }
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
        if (ctx instanceof Activity && enterAnim >= 0 && exitAnim >= 0) {
            ((Activity) ctx).overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public void a() {
        open();
    }

    private Intent makeIntent() {
        Context ctx = context != null ? context : h.appContext;
        Intent intent = new Intent();
        if (url == null) return intent;
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
        }
        intent.putExtras(extras);
        intent.addFlags(flags);
        String target = h.resolve(url);
        if (target != null && ctx != null) {
            intent.setClassName(ctx, target);
        }
        return intent;
    }
}
