// Stand-in for the network SDK's response, by the names most callers use.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.c_2;
import com.bytedance.retrofit2.d.g;

import java.util.List;

public final class u<T> extends Response<T> {
    u(c_2 raw, T body, g errorBody) {
        super(raw, body, errorBody);
    }

    /** The raw HTTP response. */
    public c_2 a() {
        return raw;
    }

    /** The HTTP status code. */
    public int b() {
        return raw.b();
    }

    /** The response headers. */
    public List<com.bytedance.retrofit2.client.b_2> c() {
        return raw.d();
    }

    /** Whether the status is 2xx. */
    public boolean d() {
        return raw.b() >= 200 && raw.b() < 300;
    }

    /** The converted body (null unless d()). */
    public T e() {
        return body;
    }

    /** The raw body of an unsuccessful response. */
    public g f() {
        return errorBody;
    }
}
