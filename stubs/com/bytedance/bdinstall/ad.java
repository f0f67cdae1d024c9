// Stand-in for the device-register SDK's network client: posts a body over HTTP through okhttp (to the local server stand-in) and returns the answer.
package com.bytedance.bdinstall;

import java.io.IOException;
import java.util.Map;

import com.bytedance.ttnet.LocalHost;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ad {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient();

    public String a(String url, byte[] body, Map<String, String> headers) throws IOException {
        Request.Builder builder = new Request.Builder().url(LocalHost.rewrite(url)).post(RequestBody.create(JSON, body));
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " from " + url);
            }
            return response.body() == null ? "" : response.body().string();
        }
    }
}
