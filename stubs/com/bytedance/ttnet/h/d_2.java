// Stand-in for the network SDK's service maker: an API interface for a base URL, calls returning b_2.
package com.bytedance.ttnet.h;

import com.bytedance.retrofit2.q;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class d_2 {
    private static final Map<String, q> clients = new ConcurrentHashMap<>();

    private d_2() {
    }

    public static <S> S a(String baseUrl, Class<S> service) {
        q client = clients.get(baseUrl);
        if (client == null) {
            client = new q.a_2().a(baseUrl)
                    .a((com.bytedance.retrofit2.client.a_2.a_3) com.bytedance.ttnet.f.c_2::new)
                    .a(new com.bytedance.frameworks.baselib.network.http.f.c_2())
                    .a(com.bytedance.frameworks.baselib.network.http.f.a.a.a_2.a())
                    .a(new com.bytedance.ttnet.f.b_2())
                    .a(new com.bytedance.frameworks.baselib.network.http.f.b_2())
                    .a();
            clients.put(baseUrl, client);
        }
        return client.a(service);
    }
}
