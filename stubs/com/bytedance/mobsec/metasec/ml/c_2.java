// Stand-in for the security SDK's entry: one manager per app id, set up from a config.
package com.bytedance.mobsec.metasec.ml;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
    private static final Map<String, b_2> sManagers = new HashMap<>();

    public static synchronized void a(Context context, a_2 config) {
        b_2 mgr = a(config.aid);
        mgr.a(config.threshold);
        mgr.b(config.deviceId);
        mgr.c(config.installId);
    }

    public static synchronized b_2 a(String aid) {
        b_2 mgr = sManagers.get(aid);
        if (mgr == null) {
            mgr = new b_2(aid);
            sManagers.put(aid, mgr);
        }
        return mgr;
    }
}
