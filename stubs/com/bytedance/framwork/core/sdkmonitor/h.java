// Stand-in for the SDK monitor of one app id: reports are only logged.
package com.bytedance.framwork.core.sdkmonitor;

import android.util.Log;

import org.json.JSONObject;

public class h {
    /** Supplies the session id sent with the reports. */
    public interface a_2 {
        String a();
    }

    private final String aid;

    h(String aid) {
        this.aid = aid;
    }

    public void a(String serviceName, int status, JSONObject category, JSONObject metric) {
        Log.d("SDKMonitor", aid + " " + serviceName + " status " + status + " " + category + " " + metric);
    }
}
