/*
 * Hands out one app-wide Gson provider, built as a GsonHolder on the first get() through the
 * lazily loaded Holder class.
 */
package com.bytedance.mivezo.basemodel;

import com.bytedance.mivezo.utils.GsonHolder;
import com.google.gson.Gson;

/**
 * 应用共用的 Gson
 */
public interface GsonProvider {

    Gson getGson();

    static GsonProvider get() {
        return Holder.INSTANCE;
    }

    final class Holder {
        static final GsonProvider INSTANCE = new GsonHolder();

        private Holder() {
        }
    }
}
