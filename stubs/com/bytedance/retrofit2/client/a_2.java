// Stand-in for the network SDK's HTTP client: sends one Request and returns the raw response.
package com.bytedance.retrofit2.client;

import java.io.IOException;

public interface a_2 {
    c_2 a(Request request) throws IOException;

    /** Cancels the request in flight, if any. */
    void cancel();

    /** Hands out a client for each call. */
    interface a_3 {
        a_2 a();
    }
}
