/*
 * Parses JSON into the given class with GsonProvider's Gson; a null text or class gives null.
 */
package com.ss.android.ugc.aweme.utils;

import com.bytedance.mivezo.basemodel.GsonProvider;

/**
 * JSON 文本按类型解析
 */
public final class h {
    private h() {
    }

    public static <T> T a(String json, Class<T> clazz) {
        if (json == null || clazz == null) {
            return null;
        }
        return GsonProvider.get().getGson().fromJson(json, clazz);
    }
}
