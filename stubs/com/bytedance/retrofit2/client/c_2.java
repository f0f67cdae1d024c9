// Stand-in for the network SDK's raw HTTP response: URL, status, reason, headers and body.
package com.bytedance.retrofit2.client;

import com.bytedance.retrofit2.d.g;

import java.util.List;

public final class c_2 {
    private final String url;
    private final int status;
    private final String reason;
    private final List<b_2> headers;
    private final g body;

    public c_2(String url, int status, String reason, List<b_2> headers, g body) {
        this.url = url;
        this.status = status;
        this.reason = reason;
        this.headers = headers;
        this.body = body;
    }

    public String a() {
        return url;
    }

    public int b() {
        return status;
    }

    public String c() {
        return reason;
    }

    public List<b_2> d() {
        return headers;
    }

    public g e() {
        return body;
    }
}
