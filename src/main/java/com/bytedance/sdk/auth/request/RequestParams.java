/*
 * Describes one HTTP request as a URL, a method string and a string parameter map, built through
 * RequestParamsBuilder. The builder keeps one map, which the first call that needs it creates.
 * build hands that map to RequestParams, so the built object shares it with the builder. The order
 * of builder calls matters, because a later put overwrites an earlier one with the same key.
 */
package com.bytedance.sdk.auth.request;

import android.text.TextUtils;

import com.ss.android.account.AccountSdk;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    public boolean cacheable;
    public final String method;
    public final Map<String, String> params;
    public long timestamp = 0;
    public final String url;
    public final String tag;
    public final String body;

    /**
     * Returns null both when there is no map at all and when the key is missing; the two cases
     * look the same.
     */
    public String getParam(String key) {
        Map<String, String> map = this.params;
        if (map == null) {
            return null;
        }
        return map.get(key);
    }

    public RequestParams(String url, String method, Map<String, String> map) {
        this.url = url;
        this.method = method;
        // The map is stored by reference, not copied, so later changes through the builder or the
        // caller show up here.
        this.params = map;
        this.tag = null;
        this.body = null;
    }

    public static class RequestParamsBuilder {
        private boolean cacheable;
        private String method;
        private Map<String, String> params;
        private String url;

        public RequestParamsBuilder addMultiLoginFlag() {
            if (this.params == null) {
                this.params = new HashMap();
            }
            // The map is created even when the flag is off, so a following setParams merges into
            // it instead of adopting the caller's map.
            if (AccountSdk.getConfig().isMultiLoginEnabled()) {
                this.params.put("multi_login", "1");
            }
            return this;
        }

        public RequestParams buildGet() {
            this.method = "get";
            // The method is also written back to the builder; building again reuses the same
            // params map.
            RequestParams requestParams = new RequestParams(this.url, this.method, this.params);
            requestParams.cacheable = this.cacheable;
            return requestParams;
        }

        public RequestParams buildPost() {
            this.method = "post";
            RequestParams requestParams = new RequestParams(this.url, this.method, this.params);
            requestParams.cacheable = this.cacheable;
            return requestParams;
        }

        public RequestParamsBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public RequestParamsBuilder setParams(Map<String, String> map) {
            if (this.params == null) {
                // With no map yet, the caller's map itself is adopted, so later putParam or
                // mergeParams calls write into the caller's map; a null argument leaves params
                // null.
                this.params = map;
            } else if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    this.params.put(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public RequestParamsBuilder putParam(String key, String value) {
            if (this.params == null) {
                this.params = new HashMap();
            }
            this.params.put(key, value);
            return this;
        }

        public RequestParamsBuilder mergeParams(Map<String, String> map, Map<String, String> map2) {
            if (this.params == null) {
                this.params = new HashMap();
            }
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    this.params.put(entry.getKey(), entry.getValue());
                }
            }
            if (map2 != null && !map2.isEmpty()) {
                for (String key : map2.keySet()) {
                    // Unlike the first map, map2 entries with a null or empty key or a null value
                    // are skipped, so they never overwrite anything. For example, map {a=1} with
                    // map2 {a=2, b=null} leaves a=2 and no b.
                    if (!TextUtils.isEmpty(key) && map2.get(key) != null) {
                        this.params.put(key, map2.get(key));
                    }
                }
            }
            return this;
        }
    }
}
