// Stand-in for the SDK monitor registry: one monitor per SDK app id, with its report hosts.
package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDKMonitorUtils {
    private static final Map<String, h> sMonitors = new HashMap<>();

    /** Hosts the reports of this app id go to. */
    public static void a(String aid, List<String> urlHosts) {
    }

    /** Hosts this app id does not report. */
    public static void b(String aid, List<String> ignoredHosts) {
    }

    public static synchronized void a(Context context, String aid, JSONObject header, h.a_2 sessionIdProvider) {
        if (!sMonitors.containsKey(aid)) {
            sMonitors.put(aid, new h(aid));
        }
    }

    public static synchronized h a(String aid) {
        return sMonitors.get(aid);
    }
}
