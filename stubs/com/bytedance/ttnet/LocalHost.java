// Stand-in setting of the network stack: every request goes to the app's server stand-in on this machine.
package com.bytedance.ttnet;

import okhttp3.HttpUrl;

public final class LocalHost {
    /** System property holding the base URL of the local server; set it before the first request. */
    public static final String PROPERTY = "mivezo.api.base";
    public static final String DEFAULT_BASE = "http://localhost:8089";

    private LocalHost() {
    }

    public static String base() {
        return System.getProperty(PROPERTY, DEFAULT_BASE);
    }

    /** The URL with its scheme, host and port replaced by the local server's; path and query stay. */
    public static String rewrite(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        HttpUrl local = HttpUrl.parse(base());
        if (parsed == null || local == null) return url;
        return parsed.newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build().toString();
    }
}
