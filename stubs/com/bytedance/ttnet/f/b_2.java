// Stand-in for the network SDK's leading interceptor: adds the app's common parameters and tells the app's API monitor.
package com.bytedance.ttnet.f;

import com.bytedance.frameworks.baselib.network.http.e_2;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.u;
import com.bytedance.ttnet.TTNetInit;

public class b_2 implements com.bytedance.retrofit2.c.a_2 {
    @Override
    public u<?> intercept(a_3 chain) throws Exception {
        Request request = chain.a();
        e_2.b_2<com.bytedance.ttnet.d.b_2> params = TTNetInit.requestParams();
        if (params != null && request.isAddCommonParam()) {
            String url = params.a(request.getUrl(), false);
            if (url != null) request = request.newBuilder().url(url).build();
        }
        com.bytedance.ttnet.d.b_2 info = new com.bytedance.ttnet.d.b_2();
        long start = System.currentTimeMillis();
        info.c = start;
        info.d = start;
        e_2.i<com.bytedance.ttnet.d.b_2> monitor = TTNetInit.apiMonitor();
        u<?> response;
        try {
            response = chain.a(request);
        } catch (Exception e) {
            long end = System.currentTimeMillis();
            info.h = end;
            if (monitor != null) monitor.a(start, end, request.getUrl(), request.getPath(), info, e);
            if (params != null) params.a(request.getUrl(), e, end - start, info);
            throw e;
        }
        long end = System.currentTimeMillis();
        info.h = end;
        if (monitor != null) monitor.a(start, end, request.getUrl(), request.getPath(), info);
        if (params != null) params.a(request.getUrl(), end - start, info);
        return response;
    }
}
