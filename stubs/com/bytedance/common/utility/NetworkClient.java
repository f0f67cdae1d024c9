// Stand-in for the utility library's simple HTTP client: the app installs one (NetworkClientImpl by default).
package com.bytedance.common.utility;

import java.util.Map;

public abstract class NetworkClient {
    private static volatile NetworkClient defaultClient;

    public static NetworkClient getDefault() {
        NetworkClient client = defaultClient;
        return client != null ? client : new com.bytedance.article.common.network.NetworkClientImpl();
    }

    public static void setDefault(NetworkClient client) {
        defaultClient = client;
    }

    /** GETs the URL and returns the body as text. */
    public String get(String url) throws Exception {
        return get(url, null, new RequestContext());
    }

    public abstract String get(String url, Map<String, String> headers, RequestContext context) throws Exception;

    /** POSTs the bytes (gzipped when asked) and returns the body as text. */
    public abstract String post(String url, byte[] data, boolean gzip, String contentType, boolean addCommonParams) throws Exception;

    public static class RequestContext {
        public boolean addCommonParams = true;
    }
}
