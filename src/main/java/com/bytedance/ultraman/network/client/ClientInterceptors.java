/*
 * Adds one interceptor to every client held in an LruCache2, so that clients cached before
 * ApiClientManager.addInterceptor was called receive it too. It walks a snapshot of the cache and
 * edits each client's list returned by c().
 */
package com.bytedance.ultraman.network.client;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.retrofit2.q;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ClientInterceptors {

    public static ChangeQuickRedirect quickRedirect;

    public static void addInterceptorToClients(LruCache2<String, q> clientCache, com.bytedance.retrofit2.c.a_2 interceptor) {
        if (PatchProxy.proxy(new Object[]{clientCache, interceptor}, null, quickRedirect, true, 10084).isSupported) {
            return;
        }
        if (clientCache != null && clientCache.size() > 0) {
            Map<String, q> clientMap = clientCache.snapshot();
            Collection<q> values = clientMap.values();
            synchronized (clientMap) {
                for (q mRetrofit : values) {
                    List<com.bytedance.retrofit2.c.a_2> interceptors = mRetrofit.c();
                    // A null list leaves that client unchanged, and contains prevents duplicates
                    // when the same interceptor is registered twice.
                    if (interceptors != null && !interceptors.contains(interceptor)) {
                        interceptors.add(interceptor);
                    }
                }
            }
        }
    }
}
