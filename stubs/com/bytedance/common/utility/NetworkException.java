// Stand-in for the utility library's network error: an HTTP status and a message.
package com.bytedance.common.utility;

import java.io.IOException;

public class NetworkException extends IOException {
    private final int statusCode;

    public NetworkException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
