// Stand-in for the app framework's HTTP client: okhttp to the local server stand-in (see com.bytedance.ttnet.LocalHost).
package com.bytedance.article.common.network;

import com.bytedance.common.utility.NetworkClient;
import com.bytedance.common.utility.NetworkException;
import com.bytedance.ttnet.LocalHost;
import com.bytedance.ttnet.TTNetInit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkClientImpl extends NetworkClient {
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    @Override
    public String get(String url, Map<String, String> headers, RequestContext context) throws Exception {
        Request.Builder builder = new Request.Builder().url(target(url, context == null || context.addCommonParams));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        return execute(builder.build());
    }

    @Override
    public String post(String url, byte[] data, boolean gzip, String contentType, boolean addCommonParams) throws Exception {
        byte[] body = data != null ? data : new byte[0];
        Request.Builder builder = new Request.Builder().url(target(url, addCommonParams));
        if (gzip) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
                zip.write(body);
            }
            body = out.toByteArray();
            builder.addHeader("Content-Encoding", "gzip");
        }
        builder.post(RequestBody.create(body, contentType != null ? MediaType.parse(contentType) : null));
        return execute(builder.build());
    }

    private static String target(String url, boolean addCommonParams) {
        com.bytedance.frameworks.baselib.network.http.e_2.b_2<?> params = TTNetInit.requestParams();
        if (addCommonParams && params != null) {
            String withParams = params.a(url, false);
            if (withParams != null) url = withParams;
        }
        return LocalHost.rewrite(url);
    }

    private static String execute(Request request) throws IOException {
        try (Response response = HTTP.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new NetworkException(response.code(), response.message());
            }
            return response.body() != null ? response.body().string() : "";
        }
    }
}
