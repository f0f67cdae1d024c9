// Stand-in for the video engine SDK: the network client the engine makes its requests through.
package com.ss.ttvideoengine.net;

import org.json.JSONObject;

import java.util.Map;

public abstract class TTVNetClient {
    public interface CompletionListener {
        void onCompletion(JSONObject response, Error error);
    }

    public abstract void startTask(String url, CompletionListener listener);

    public abstract void startTask(String url, Map<String, String> headers, CompletionListener listener);

    public abstract void startTask(String url, Map<String, String> headers, JSONObject data, int method, CompletionListener listener);

    public abstract void cancel();
}
