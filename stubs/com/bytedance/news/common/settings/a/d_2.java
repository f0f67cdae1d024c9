// Stand-in for the settings SDK's local cache: the last settings data fetched, kept in SharedPreferences.
package com.bytedance.news.common.settings.a;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class d_2 {
    private static d_2 instance;
    private final SharedPreferences prefs;

    protected d_2(Context context) {
        prefs = context.getSharedPreferences("__settings_local_cache.sp", Context.MODE_PRIVATE);
    }

    public static synchronized d_2 a(Context context) {
        if (instance == null) instance = new d_2(context);
        return instance;
    }

    /** The kept data, or null when none was fetched yet. The token argument is not checked. */
    public com.bytedance.news.common.settings.api.d_2 a(String token) {
        String app = prefs.getString("app_settings", null);
        if (app == null) return null;
        try {
            String user = prefs.getString("user_settings", null);
            return new com.bytedance.news.common.settings.api.d_2(new JSONObject(app),
                    user != null ? new JSONObject(user) : null, prefs.getString("token", null));
        } catch (JSONException e) {
            return null;
        }
    }

    /** Keeps fetched data for later runs. */
    public void a(com.bytedance.news.common.settings.api.d_2 data) {
        SharedPreferences.Editor editor = prefs.edit();
        JSONObject app = data.a();
        if (app != null) {
            try {
                JSONObject merged = new JSONObject(prefs.getString("app_settings", "{}"));
                for (java.util.Iterator<String> it = app.keys(); it.hasNext(); ) {
                    String key = it.next();
                    merged.put(key, app.get(key));
                }
                editor.putString("app_settings", merged.toString());
            } catch (JSONException e) {
                editor.putString("app_settings", app.toString());
            }
        }
        if (data.b() != null) editor.putString("user_settings", data.b().toString());
        editor.putString("token", data.c());
        editor.commit();
    }
}
