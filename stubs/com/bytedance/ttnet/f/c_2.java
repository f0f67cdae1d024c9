// Stand-in for the network SDK's HTTP client: sends a request through okhttp to the local server (see LocalHost).
package com.bytedance.ttnet.f;

import com.bytedance.frameworks.baselib.network.a.ConnectionClassManager;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.b_2;
import com.bytedance.retrofit2.d.e;
import com.bytedance.retrofit2.d.h;
import com.bytedance.ttnet.LocalHost;
import com.bytedance.ttnet.config.TimeoutConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class c_2 implements com.bytedance.retrofit2.client.a_2 {
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    private volatile Call call;

    @Override
    public com.bytedance.retrofit2.client.c_2 a(Request request) throws IOException {
        // Unlike a real HTTP client, which sends each request to its own URL's host, this stub
        // sends every request to the local server's scheme, host and port. Only the path and query
        // are kept. The response built below still reports the request's original URL.
        String url = LocalHost.rewrite(request.getUrl());
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
        for (b_2 header : request.getHeaders()) {
            if (header.a() != null && header.b() != null) builder.addHeader(header.a(), header.b());
        }
        RequestBody body = null;
        h out = request.getBody();
        if (out != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            out.a(bytes);
            body = RequestBody.create(bytes.toByteArray(), out.a() != null ? MediaType.parse(out.a()) : null);
        } else if ("POST".equals(request.getMethod())) {
            body = RequestBody.create(new byte[0], null);
        }
        builder.method(request.getMethod(), body);

        OkHttpClient client = HTTP;
        if (request.getExtraInfo() instanceof TimeoutConfig) {
            TimeoutConfig t = (TimeoutConfig) request.getExtraInfo();
            OkHttpClient.Builder b = HTTP.newBuilder();
            if (t.connectTimeout > 0) b.connectTimeout(t.connectTimeout, TimeUnit.MILLISECONDS);
            if (t.readTimeout > 0) b.readTimeout(t.readTimeout, TimeUnit.MILLISECONDS);
            if (t.writeTimeout > 0) b.writeTimeout(t.writeTimeout, TimeUnit.MILLISECONDS);
            client = b.build();
        }
        call = client.newCall(builder.build());
        long start = System.currentTimeMillis();
        try (Response response = call.execute()) {
            List<b_2> headers = new ArrayList<>();
            for (int i = 0; i < response.headers().size(); i++) {
                headers.add(new b_2(response.headers().name(i), response.headers().value(i)));
            }
            ResponseBody responseBody = response.body();
            e typed = null;
            if (responseBody != null) {
                MediaType type = responseBody.contentType();
                typed = new e(type != null ? type.toString() : null, responseBody.bytes());
                ConnectionClassManager.getInstance().a(typed.b(), System.currentTimeMillis() - start);
            }
            return new com.bytedance.retrofit2.client.c_2(request.getUrl(), response.code(), response.message(), headers, typed);
        }
    }

    @Override
    public void cancel() {
        Call c = call;
        if (c != null) c.cancel();
    }
}
