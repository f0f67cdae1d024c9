/*
 * Builds q clients keyed by host URL, keeps those made by getClient in clientCache, and turns
 * clients into service objects. getClient checks clientCache first and, on a miss, builds fixed
 * converter and call-adapter factory lists and hands them to createClient. createClient supplies a
 * factory that returns com.bytedance.ttnet.f.c_2 and delegates to buildClient, which assembles the
 * interceptor chain. The static interceptors list is shared state: addInterceptor records each new
 * interceptor there so that later builds include it, and also pushes it into clients that are
 * already cached. Every public method is static synchronized on the class, and each first offers
 * its arguments to PatchProxy.proxy, returning that result instead when isSupported is set.
 */
package com.bytedance.ultraman.network.client;

import com.bytedance.common.utility.l;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.retrofit2.e_2;
import com.bytedance.retrofit2.q;
import com.bytedance.ultraman.network.adapter.extra.ExtraCallAdapterFactory;
import com.bytedance.ultraman.network.adapter.main.MainCallAdapterFactory;
import com.bytedance.mivezo.network.api.ProtoConverterFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ApiClientManager {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * Interceptors registered through addInterceptor; buildClient places all of them after the
     * caller's interceptors and before the trailing baselib one.
     */
    private static volatile List<com.bytedance.retrofit2.c.a_2> interceptors = new LinkedList<>();
    /**
     * Keyed by the exact url string given to getClient, so two spellings of one host produce two
     * separate clients.
     */
    private static LruCache2<String, q> clientCache = new LruCache2<>(10);
    private static LruCache2<String, q> defaultClientCache = new LruCache2<>(10);

    public static synchronized q getClient(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, quickRedirect, true, 10059);
        if (proxy.isSupported) {
            return (q) proxy.result;
        } else if (l.a(url)) {
            return null;
        } else {
            q client = clientCache.get(url);
            if (client != null) {
                return client;
            }
            // Converter order is ProtoConverterFactory, then the baselib factory; because this
            // list is non-empty, buildClient keeps it as is rather than substituting its default.
            List<e_2.a_2> converterFactoryList = new ArrayList<>();
            List<com.bytedance.retrofit2.c_2.a_2> callAdapterFactories = new ArrayList<>();
            callAdapterFactories.add(MainCallAdapterFactory.create());
            callAdapterFactories.add(ExtraCallAdapterFactory.create());
            converterFactoryList.add(ProtoConverterFactory.getInstance());
            converterFactoryList.add(com.bytedance.frameworks.baselib.network.http.f.a.a.a_2.a());
            // No interceptor list is passed, so this client gets a new ttnet interceptor first,
            // then the shared interceptors, then the baselib one.
            q client2 = createClient(url, null, converterFactoryList, callAdapterFactories);
            // The method-level lock makes the lookup, build and put one step, so concurrent
            // callers for the same url cannot build two clients.
            clientCache.put(url, client2);
            return client2;
        }
    }

    public static synchronized void addInterceptor(com.bytedance.retrofit2.c.a_2 interceptor) {
        // A null interceptor is ignored.
        if (PatchProxy.proxy(new Object[]{interceptor}, null, quickRedirect, true, 10064).isSupported || interceptor == null) {
            return;
        }
        // A duplicate is not stored again, but the call still pushes it to cached clients, where
        // ClientInterceptors performs its own duplicate check.
        if (!interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
        ClientInterceptors.addInterceptorToClients(clientCache, interceptor);
        ClientInterceptors.addInterceptorToClients(defaultClientCache, interceptor);
    }

    public static synchronized <S> S createService(q client, Class<S> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{client, cls}, null, quickRedirect, true, 10061);
        if (proxy.isSupported) {
            return (S) proxy.result;
        }
        // A null client, such as the one getClient returns for a url that l.a rejects, yields null
        // instead of throwing.
        return client != null ? client.a(cls) : null;
    }

    public static synchronized <S> S createService(String host, Class<S> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host, cls}, null, quickRedirect, true, 10062);
        if (proxy.isSupported) {
            return (S) proxy.result;
        }
        return createService(getClient(host), cls);
    }

    public static synchronized q createClient(String host, List<com.bytedance.retrofit2.c.a_2> interceptorList, List<e_2.a_2> converterFactoryList,
            List<com.bytedance.retrofit2.c_2.a_2> callAdapterFactories) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host, interceptorList, converterFactoryList, callAdapterFactories}, null, quickRedirect, true, 10058);
        if (proxy.isSupported) {
            return (q) proxy.result;
        }
        // The factory builds a new com.bytedance.ttnet.f.c_2 on each a() call.
        return buildClient(interceptorList, converterFactoryList, callAdapterFactories, new com.bytedance.retrofit2.client.a_2.a_3() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public com.bytedance.retrofit2.client.a_2 a() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10039);
                if (proxy.isSupported) {
                    return (com.bytedance.retrofit2.client.a_2) proxy.result;
                }
                return new com.bytedance.ttnet.f.c_2();
            }
        }, host);
    }

    public static synchronized q buildClient(List<com.bytedance.retrofit2.c.a_2> interceptorList, List<e_2.a_2> converterFactoryList,
            List<com.bytedance.retrofit2.c_2.a_2> callAdapterFactories, com.bytedance.retrofit2.client.a_2.a_3 factory, String host) {
        q client;
        // This block takes the same class lock that the synchronized modifier already holds, so it
        // re-enters without blocking.
        synchronized (ApiClientManager.class) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{interceptorList, converterFactoryList, callAdapterFactories, factory, host}, null, quickRedirect, true, 10048);
            if (proxy.isSupported) {
                client = (q) proxy.result;
            } else {
                // With no factory given, the same ttnet c_2 factory that createClient uses is
                // substituted.
                if (factory == null) {
                    factory = new com.bytedance.retrofit2.client.a_2.a_3() {
                        public static ChangeQuickRedirect quickRedirect;

                        @Override
                        public com.bytedance.retrofit2.client.a_2 a() {
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10042);
                            if (proxy.isSupported) {
                                return (com.bytedance.retrofit2.client.a_2) proxy.result;
                            }
                            return new com.bytedance.ttnet.f.c_2();
                        }
                    };
                }
                // Each call starts a fresh q.a_2 chain with host, the factory and a new baselib
                // f.c_2, then adds converters, call adapters and interceptors in that order.
                q.a_2 baseUrl = new q.a_2().a(host).a(factory).a(new com.bytedance.frameworks.baselib.network.http.f.c_2());
                if (converterFactoryList == null) {
                    converterFactoryList = new ArrayList<>();
                }
                // A null or empty list falls back to the baselib f.a.a.a_2 factory alone; an empty
                // list passed by the caller is itself modified.
                if (converterFactoryList.isEmpty()) {
                    converterFactoryList.add(com.bytedance.frameworks.baselib.network.http.f.a.a.a_2.a());
                }
                for (e_2.a_2 converterFactory : converterFactoryList) {
                    baseUrl.a(converterFactory);
                }
                // Call adapters are added only when given; no default is substituted.
                if (callAdapterFactories != null && !callAdapterFactories.isEmpty()) {
                    for (com.bytedance.retrofit2.c_2.a_2 callAdapterFactory : callAdapterFactories) {
                        baseUrl.a(callAdapterFactory);
                    }
                }
                // At most one ttnet interceptor is kept from the given list; the baselib one is always appended last.
                List<com.bytedance.retrofit2.c.a_2> interceptorChain = new LinkedList<>();
                boolean hasTtnetInterceptor = false;
                if (interceptorList != null && interceptorList.size() > 0) {
                    for (com.bytedance.retrofit2.c.a_2 interceptor : interceptorList) {
                        // Only the first ttnet b_2 from the caller's list is kept, and baselib b_2
                        // entries are dropped, because one baselib b_2 is always appended at the
                        // end.
                        if (interceptor instanceof com.bytedance.ttnet.f.b_2) {
                            if (hasTtnetInterceptor) {
                                continue;
                            }
                            hasTtnetInterceptor = true;
                        } else if (interceptor instanceof com.bytedance.frameworks.baselib.network.http.f.b_2) {
                            continue;
                        }
                        interceptorChain.add(interceptor);
                    }
                }
                // For example, a caller list [X, baselib b_2] becomes [new ttnet b_2, X, shared
                // interceptors, baselib b_2].
                if (!hasTtnetInterceptor) {
                    interceptorChain.add(0, new com.bytedance.ttnet.f.b_2());
                }
                // Shared interceptors are not checked against the caller's list, so an interceptor
                // present in both is added twice.
                if (interceptors != null && interceptors.size() > 0) {
                    interceptorChain.addAll(interceptors);
                }
                interceptorChain.add(new com.bytedance.frameworks.baselib.network.http.f.b_2());
                for (com.bytedance.retrofit2.c.a_2 interceptor : interceptorChain) {
                    baseUrl.a(interceptor);
                }
                client = baseUrl.a();
            }
        }
        return client;
    }
}
