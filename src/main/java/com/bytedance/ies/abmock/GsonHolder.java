/*
 * Both get and getGson return GsonProvider's Gson, fetched anew on each call rather than cached
 * here.
 */
package com.bytedance.ies.abmock;

import com.bytedance.mivezo.basemodel.GsonProvider;
import com.google.gson.Gson;

/**
 * 实验模块解析值用的 Gson，即应用共用的那个
 */
public final class GsonHolder {
    private GsonHolder() {
    }

    public static Gson get() {
        return GsonProvider.get().getGson();
    }

    public static Gson getGson() {
        return get();
    }
}
