/*
 * Lets the video engine's network client run its requests through a NetTaskExecutor supplied at
 * construction: each startTask overload passes its URL, headers, body and method straight to the
 * matching executor call, and cancel forwards to the executor's cancel.
 */
package com.ss.android.ugc.aweme.player.sdk.adapter;

import com.ss.android.ugc.aweme.player.sdk.api.NetTaskExecutor;
import com.ss.ttvideoengine.net.TTVNetClient;

import java.util.Map;

import org.json.JSONObject;

/**
 * {@link TTVNetClient} implemented by {@link NetTaskExecutor}.
 */
public class SdkNetClient extends TTVNetClient {

    /**
     * Set once by the constructor; every request and cancel goes through it.
     */
    private NetTaskExecutor executor;

    public SdkNetClient(NetTaskExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void startTask(String url, CompletionListener listener) {
        executor.startTask(url, wrapListener(listener));
    }

    @Override
    public void startTask(String url, Map<String, String> headers, CompletionListener listener) {
        executor.startTask(url, headers, wrapListener(listener));
    }

    @Override
    public void startTask(String url, Map<String, String> headers, JSONObject data,
                          int method, CompletionListener listener) {
        executor.startTask(url, headers, data, method, wrapListener(listener));
    }

    @Override
    public void cancel() {
        executor.cancel();
    }

    private NetTaskExecutor.NetTaskCallback wrapListener(CompletionListener listener) {
        return new NetTaskExecutor.NetTaskCallback() {
        };
    }

}
