// Stand-in for the settings SDK's context info: what the server sent last, sent back with the next fetch.
package com.bytedance.news.common.settings.api.a;

import android.content.Context;
import android.content.SharedPreferences;

public class CtxInfoManager {
    private static CtxInfoManager instance;
    private final SharedPreferences prefs;

    private CtxInfoManager(Context context) {
        prefs = context.getSharedPreferences("__settings_ctx_info.sp", Context.MODE_PRIVATE);
    }

    public static synchronized CtxInfoManager getInstance(Context context) {
        if (instance == null) instance = new CtxInfoManager(context.getApplicationContext());
        return instance;
    }

    public String a() {
        return prefs.getString("ctx_infos", "");
    }

    public void a(String ctxInfos) {
        if (ctxInfos != null) prefs.edit().putString("ctx_infos", ctxInfos).apply();
    }
}
