// Stand-in for the middleware's tracker service interface (the app implements it over AppLog).
package com.service.middleware.applog;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

import org.json.JSONObject;

public interface ApplogService extends IService {
    void registerHeaderCustomCallback(HeaderUpdateListener listener);

    void onEvent(Context context, String tag);

    void onEvent(Context context, String tag, String label);

    void onEvent(Context context, String category, String tag, String label, long value, long extValue);

    void onEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject extJson);

    void onEvent(Context context, String category, String tag, String label, long value, long extValue, boolean instantOnly);

    void onEvent(Context context, String category, String tag, String label, long value, long extValue, boolean instantOnly, JSONObject extJson);
}
