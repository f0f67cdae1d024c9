// Stand-in for the router SDK: maps routes ("//host/path", or any scheme's host/path) to activities via SmartRouter$$Mapping.
package com.bytedance.router;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class h {
    static final String TAG = "SmartRouter";
    private static final String MAPPING = "com.bytedance.router.mapping.SmartRouter$$Mapping";

    static Context appContext;
    private static Map<String, String> routes;
    static final List<com.bytedance.router.a.a_2> interceptors = new CopyOnWriteArrayList<>();
    static final Set<String> schemes = Collections.synchronizedSet(new LinkedHashSet<>());
    static com.bytedance.router.b.b_2 pluginCallback;

    private h() {
    }

    /** Sets the application context used when a route is opened without one. */
    public static void a(Context context) {
        appContext = context != null ? context.getApplicationContext() : null;
    }

    /** Sets the app's own router scheme; the result takes further schemes that routes may use. */
    public static Schemes a(String scheme) {
        if (scheme != null && !scheme.isEmpty()) schemes.add(scheme);
        return new Schemes();
    }

    public static void a(com.bytedance.router.b.b_2 callback) {
        pluginCallback = callback;
    }

    /** Adds a route interceptor; each sees routes in the order added. */
    public static void a(com.bytedance.router.a.a_2 interceptor) {
        if (interceptor != null && !interceptors.contains(interceptor)) interceptors.add(interceptor);
    }

    /** Starts building the route for the URL. */
    public static g a(Context context, String url) {
        return new g(context, url);
    }

    /** The activity class name for the URL, or null. */
    static String resolve(String url) {
        if (url == null) return null;
        Uri uri = Uri.parse(url);
        if (uri.getHost() == null) return null;
        String key = "//" + uri.getHost() + (uri.getPath() != null ? uri.getPath() : "");
        while (key.endsWith("/") && key.length() > 2) key = key.substring(0, key.length() - 1);
        return routes().get(key);
    }

    private static synchronized Map<String, String> routes() {
        if (routes == null) {
            Map<String, String> map = new HashMap<>();
            try {
                ((IMappingInitializer) Class.forName(MAPPING).newInstance()).init(map);
            } catch (Exception e) {
                Log.e(TAG, "no route mapping", e);
            }
            routes = map;
        }
        return routes;
    }

    /** Further schemes accepted for routes. */
    public static final class Schemes {
        public Schemes a(String... more) {
            schemes.addAll(Arrays.asList(more));
            return this;
        }
    }
}
