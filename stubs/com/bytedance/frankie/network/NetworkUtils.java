// Stand-in for the hot-fix SDK's network holder: one okhttp client; requests go to the local server stand-in.
package com.bytedance.frankie.network;

import com.bytedance.ttnet.LocalHost;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class NetworkUtils {
    private static final NetworkUtils INSTANCE = new NetworkUtils();
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request request = chain.request();
                return chain.proceed(request.newBuilder().url(LocalHost.rewrite(request.url().toString())).build());
            })
            .build();

    public static NetworkUtils getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
