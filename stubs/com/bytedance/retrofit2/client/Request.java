// Stand-in for the network SDK's HTTP request: method, full URL, headers, body and extra info.
package com.bytedance.retrofit2.client;

import com.bytedance.retrofit2.d.h;

import java.util.ArrayList;
import java.util.List;

public final class Request {
    private final String method;
    private final String url;
    private final List<b_2> headers;
    private final h body;
    private final boolean addCommonParams;
    private final Object extraInfo;

    public Request(String method, String url, List<b_2> headers, h body, boolean addCommonParams, Object extraInfo) {
        this.method = method;
        this.url = url;
        this.headers = headers != null ? headers : new ArrayList<>();
        this.body = body;
        this.addCommonParams = addCommonParams;
        this.extraInfo = extraInfo;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /** The path of the URL, without query or fragment. */
    public String getPath() {
        String rest = url;
        int scheme = rest.indexOf("://");
        if (scheme >= 0) {
            rest = rest.substring(scheme + 3);
            int slash = rest.indexOf('/');
            rest = slash >= 0 ? rest.substring(slash) : "/";
        }
        int end = rest.length();
        int q = rest.indexOf('?');
        if (q >= 0) end = q;
        int f = rest.indexOf('#');
        if (f >= 0 && f < end) end = f;
        return rest.substring(0, end);
    }

    public List<b_2> getHeaders() {
        return headers;
    }

    public h getBody() {
        return body;
    }

    public boolean isAddCommonParam() {
        return addCommonParams;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        return method + " " + url;
    }

    public static final class Builder {
        private final Request from;
        private String url;

        Builder(Request from) {
            this.from = from;
            this.url = from.url;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Request build() {
            return new Request(from.method, url, from.headers, from.body, from.addCommonParams, from.extraInfo);
        }
    }
}
