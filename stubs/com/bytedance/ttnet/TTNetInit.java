// Stand-in for the network SDK's init: keeps the app's dependency, request parameters and API monitor.
package com.bytedance.ttnet;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.e_2;

public final class TTNetInit {
    private static volatile ITTNetDepend depend;
    private static volatile e_2.b_2<com.bytedance.ttnet.d.b_2> requestParams;
    private static volatile e_2.i<com.bytedance.ttnet.d.b_2> apiMonitor;

    private TTNetInit() {
    }

    public static void setTTNetDepend(ITTNetDepend ttNetDepend) {
        depend = ttNetDepend;
    }

    public static ITTNetDepend getTTNetDepend() {
        return depend;
    }

    /** Keeps the request parameters and monitor that every API call then uses (see ttnet.f.b_2). */
    public static void tryInitTTNet(Context context, Context application, e_2.b_2<com.bytedance.ttnet.d.b_2> params,
                                    e_2.i<com.bytedance.ttnet.d.b_2> monitor, Object extra, boolean mainProcess) {
        requestParams = params;
        apiMonitor = monitor;
        ITTNetDepend d = depend;
        if (d != null) d.onInit();
    }

    /** There is no native kernel to start. */
    public static void forceInitCronetKernel() {
    }

    public static e_2.b_2<com.bytedance.ttnet.d.b_2> requestParams() {
        return requestParams;
    }

    public static e_2.i<com.bytedance.ttnet.d.b_2> apiMonitor() {
        return apiMonitor;
    }
}
