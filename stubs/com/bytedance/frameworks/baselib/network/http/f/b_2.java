// Stand-in for the network base library's closing interceptor: passes each request on unchanged.
package com.bytedance.frameworks.baselib.network.http.f;

import com.bytedance.retrofit2.u;

public class b_2 implements com.bytedance.retrofit2.c.a_2 {
    @Override
    public u<?> intercept(a_3 chain) throws Exception {
        return chain.a(chain.a());
    }
}
