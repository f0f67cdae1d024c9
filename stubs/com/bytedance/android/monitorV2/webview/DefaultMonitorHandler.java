// Stand-in for the hybrid monitor's default report handler: logs each WebView report.
package com.bytedance.android.monitorV2.webview;

import android.util.Log;

import org.json.JSONObject;

public class DefaultMonitorHandler {
    public void handle(String event, JSONObject data) {
        Log.d("WebViewMonitor", event + " " + data);
    }
}
