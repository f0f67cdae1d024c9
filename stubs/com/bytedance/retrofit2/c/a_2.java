// Stand-in for the network SDK's interceptor: sees each request and its response on the way through.
package com.bytedance.retrofit2.c;

import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.u;

public interface a_2 {
    u<?> intercept(a_3 chain) throws Exception;

    /** The rest of the chain. */
    interface a_3 {
        Request a();

        u<?> a(Request request) throws Exception;
    }
}
