// Stand-in for the device-register SDK's common parameters: the app's ids and the install's ids, added to requests.
package com.bytedance.bdinstall;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class i_2 {
    private static final Map<String, String> sBaseParams = new ConcurrentHashMap<>();
    private static volatile aa sExtraParams;

    /** The app's own params (aid, channel, versions...), set once the tracker is configured. */
    public static void a(Map<String, String> baseParams) {
        sBaseParams.putAll(baseParams);
    }

    public static void a(aa extraParams) {
        sExtraParams = extraParams;
    }

    public static void a(Context context, Map<String, String> params, boolean post, am level) {
        params.putAll(collect(level));
    }

    public static String a(Context context, StringBuilder url, boolean post, am level) {
        Uri uri = Uri.parse(url.toString());
        boolean hasQuery = url.indexOf("?") >= 0;
        for (Map.Entry<String, String> entry : collect(level).entrySet()) {
            if (uri.getQueryParameter(entry.getKey()) != null) {
                continue;
            }
            url.append(hasQuery ? '&' : '?').append(Uri.encode(entry.getKey())).append('=')
                    .append(Uri.encode(entry.getValue()));
            hasQuery = true;
        }
        return url.toString();
    }

    /** Headers for requests of the tracker itself. */
    public static Map<String, String> b() {
        Map<String, String> headers = new HashMap<>();
        String aid = sBaseParams.get("aid");
        if (aid != null) {
            headers.put("aid", aid);
        }
        return headers;
    }

    /** Whether this install was registered in this run. */
    public static boolean h() {
        return InstallManager.isNewUser();
    }

    private static Map<String, String> collect(am level) {
        Map<String, String> params = new LinkedHashMap<>(sBaseParams);
        ah info = InstallManager.getInstallInfo();
        if (info != null) {
            params.put("device_id", info.d());
            params.put("iid", info.a());
            params.put("openudid", info.b());
            params.put("clientudid", info.c());
        }
        aa extra = sExtraParams;
        if (level == am.L1 && extra != null) {
            HashMap<String, String> extraMap = extra.a(level);
            if (extraMap != null) {
                params.putAll(extraMap);
            }
        }
        return params;
    }
}
