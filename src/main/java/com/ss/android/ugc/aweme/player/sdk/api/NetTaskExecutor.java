/*
 * Callback-based network interface with four abstract operations; the default startTask and cancel
 * methods forward to them unchanged, so an implementation needs to override only the execute
 * overloads, getHeaders and cancelAll.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import org.json.JSONObject;

import java.util.Map;

/**
 * Runs the player's network requests for the host. startTask and cancel are the engine-side
 * names of execute and cancelAll.
 */
public interface NetTaskExecutor {

    interface NetTaskCallback {
        /**
         * Both callbacks default to no-ops, so a caller can implement only the one it needs.
         */
        default void onCompletion(JSONObject response) {
        }

        default void onError(Exception error) {
        }
    }

    void execute(String url, Map<String, String> headers, JSONObject body, int type, NetTaskCallback callback);

    void execute(String url, NetTaskCallback callback);

    void execute(String url, Map<String, String> headers, NetTaskCallback callback);

    Map<String, String> getHeaders(String url);

    void cancelAll();

    default void startTask(String url, NetTaskCallback callback) {
        execute(url, callback);
    }

    default void startTask(String url, Map<String, String> headers, NetTaskCallback callback) {
        execute(url, headers, callback);
    }

    /**
     * The method value is passed on unchanged as the type argument of execute.
     */
    default void startTask(String url, Map<String, String> headers, JSONObject body, int method, NetTaskCallback callback) {
        execute(url, headers, body, method, callback);
    }

    default void cancel() {
        cancelAll();
    }
}
