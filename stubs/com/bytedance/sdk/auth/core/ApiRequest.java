// Stand-in for the sign-in SDK's request: sends the params over HTTP (okhttp) on a background thread, lets the
// subclass read the reply, and hands the built response to the callback on the main thread.
package com.bytedance.sdk.auth.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.auth.api.response.AbstractApiResponse;
import com.bytedance.sdk.auth.api.response.BaseResponse;
import com.bytedance.sdk.auth.request.RawResponse;
import com.bytedance.sdk.auth.request.RequestParams;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class ApiRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    protected final Context context;
    protected final RequestParams params;
    protected final AbstractApiResponse callback;

    protected ApiRequest(Context context, RequestParams params, AbstractApiResponse callback) {
        this.context = context;
        this.params = params;
        this.callback = callback;
    }

    protected abstract BaseResponse buildResponse(boolean success, RawResponse rawResponse);

    protected abstract void parseSuccess(JSONObject data, JSONObject root) throws Exception;

    protected abstract void parseError(JSONObject data, JSONObject root);

    public abstract void sendEvent(BaseResponse response);

    /** Sends the request; the callback gets the response on the main thread. */
    @SuppressWarnings("unchecked")
    public void start() {
        IO.execute(() -> {
            boolean success = false;
            RawResponse raw = null;
            try (Response response = CLIENT.newCall(build()).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                raw = new RawResponse(response.code(), body);
                JSONObject root = new JSONObject(body);
                JSONObject data = root.optJSONObject("data");
                success = "success".equals(root.optString("message"));
                if (success) {
                    parseSuccess(data, root);
                } else {
                    parseError(data, root);
                }
            } catch (Exception e) {
                success = false;
                parseError(null, null);
            }
            BaseResponse result = buildResponse(success, raw);
            sendEvent(result);
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.handleResponse(result));
            }
        });
    }

    private Request build() {
        if ("post".equals(params.method)) {
            FormBody.Builder form = new FormBody.Builder();
            if (params.params != null) {
                for (Map.Entry<String, String> e : params.params.entrySet()) {
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            return new Request.Builder().url(params.url).post(form.build()).build();
        }
        HttpUrl.Builder url = HttpUrl.get(params.url).newBuilder();
        if (params.params != null) {
            for (Map.Entry<String, String> e : params.params.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return new Request.Builder().url(url.build()).build();
    }
}
