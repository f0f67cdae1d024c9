// Stand-in for the network base library's HTTP error: a status code and a message.
package com.bytedance.frameworks.baselib.network.http.exception;

import java.io.IOException;

public class HttpException extends IOException {
    private final int statusCode;

    public HttpException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
