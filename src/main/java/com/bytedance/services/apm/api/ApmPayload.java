/*
 * Holds one network response as a status code, a raw body and optional headers, all set once
 * through a constructor and then only read.
 */
package com.bytedance.services.apm.api;

import androidx.annotation.Nullable;

import java.util.Map;

public class ApmPayload {
    private byte[] body;
    private int code;

    private Map<String, String> headers;

    public int getCode() {
        return this.code;
    }

    public byte[] getBody() {
        return this.body;
    }

    /**
     * Null when the two-argument constructor was used, because only the three-argument one sets
     * headers.
     */
    @Nullable
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public ApmPayload(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }

    public ApmPayload(int code, Map<String, String> headers, byte[] body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }
}
