/*
 * Supplies a Gson through the GsonProvider interface. Each holder instance builds its Gson once
 * from commonGsonBuilder, which starts from the builder GsonUtil creates and registers
 * UserTypeAdapterFactory on it. Code that needs extra settings can call commonGsonBuilder itself
 * and customise the builder before calling create.
 */
package com.bytedance.mivezo.utils;

import androidx.annotation.Keep;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mivezo.basemodel.GsonProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bytedance.ultraman.utils.UserTypeAdapterFactory;
import com.ss.android.ugc.aweme.utils.GsonUtil;

@Keep
public class GsonHolder implements GsonProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once when the holder is constructed, so every getGson call on the same instance
     * returns the same Gson object.
     */
    private final Gson gson = commonGsonBuilder().create();

    @Override
    public Gson getGson() {
        return gson;
    }

    public static GsonBuilder commonGsonBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12983);
        if (proxy.isSupported) {
            // When the hotfix proxy reports support, its result replaces the builder assembled
            // below.
            return (GsonBuilder) proxy.result;
        }

        GsonBuilder gsonBuilder = GsonUtil.createBuilder();
        gsonBuilder.registerTypeAdapterFactory(new UserTypeAdapterFactory());
        return gsonBuilder;
    }
}
