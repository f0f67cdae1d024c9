// Stand-in for the network SDK's response: the raw HTTP response and its converted body.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.c_2;
import com.bytedance.retrofit2.d.g;

public class Response<T> {
    final c_2 raw;
    final T body;
    final g errorBody;

    Response(c_2 raw, T body, g errorBody) {
        this.raw = raw;
        this.body = body;
        this.errorBody = errorBody;
    }

    public int getStatusCode() {
        return raw.b();
    }

    public T getBody() {
        return body;
    }

    public T body() {
        return body;
    }

    @Override
    public String toString() {
        return "Response{" + raw.b() + " " + raw.c() + ", " + raw.a() + "}";
    }
}
