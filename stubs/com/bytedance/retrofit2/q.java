// Stand-in for the network SDK's client (Retrofit-like): turns annotated API interfaces into HTTP calls.
package com.bytedance.retrofit2;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class q extends Retrofit {
    final String baseUrl;
    final com.bytedance.retrofit2.client.a_2.a_3 clientProvider;
    final Executor callbackExecutor;
    final List<e_2.a_2> converterFactories;
    final List<c_2.a_2> callAdapterFactories;
    private final List<com.bytedance.retrofit2.c.a_2> interceptors;
    private final Map<Method, ServiceMethod> serviceMethods = new ConcurrentHashMap<>();

    q(a_2 builder) {
        this.baseUrl = builder.baseUrl;
        this.clientProvider = builder.clientProvider;
        this.callbackExecutor = builder.callbackExecutor != null ? builder.callbackExecutor : Runnable::run;
        this.converterFactories = Collections.unmodifiableList(new ArrayList<>(builder.converterFactories));
        this.callAdapterFactories = Collections.unmodifiableList(new ArrayList<>(builder.callAdapterFactories));
        this.interceptors = new CopyOnWriteArrayList<>(builder.interceptors);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T a(final Class<T> service) {
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return service.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                }
            }
            return serviceMethod(method).invoke(args != null ? args : new Object[0]);
        };
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, handler);
    }

    /** The interceptors that every call runs through, in order; the list may be changed in place. */
    public List<com.bytedance.retrofit2.c.a_2> c() {
        return interceptors;
    }

    public String b() {
        return baseUrl;
    }

    private ServiceMethod serviceMethod(Method method) {
        ServiceMethod m = serviceMethods.get(method);
        if (m == null) {
            m = new ServiceMethod(this, method);
            serviceMethods.put(method, m);
        }
        return m;
    }

    static Class<?> rawType(Type type) {
        if (type instanceof Class<?>) return (Class<?>) type;
        if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
        if (type instanceof GenericArrayType) {
            return java.lang.reflect.Array.newInstance(rawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof WildcardType) return rawType(((WildcardType) type).getUpperBounds()[0]);
        if (type instanceof TypeVariable) return Object.class;
        throw new IllegalArgumentException("Unexpected type " + type);
    }

    /** Builder: base URL, client, callback executor, converter and call adapter factories, interceptors. */
    public static final class a_2 {
        String baseUrl;
        com.bytedance.retrofit2.client.a_2.a_3 clientProvider;
        Executor callbackExecutor;
        final List<e_2.a_2> converterFactories = new ArrayList<>();
        final List<c_2.a_2> callAdapterFactories = new ArrayList<>();
        final List<com.bytedance.retrofit2.c.a_2> interceptors = new ArrayList<>();

        public a_2 a(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public a_2 a(com.bytedance.retrofit2.client.a_2.a_3 clientProvider) {
            this.clientProvider = clientProvider;
            return this;
        }

        public a_2 a(Executor callbackExecutor) {
            this.callbackExecutor = callbackExecutor;
            return this;
        }

        public a_2 a(e_2.a_2 converterFactory) {
            converterFactories.add(converterFactory);
            return this;
        }

        public a_2 a(c_2.a_2 callAdapterFactory) {
            callAdapterFactories.add(callAdapterFactory);
            return this;
        }

        public a_2 a(com.bytedance.retrofit2.c.a_2 interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public q a() {
            if (baseUrl == null) throw new IllegalStateException("Base URL required.");
            if (clientProvider == null) throw new IllegalStateException("Client required.");
            return new q(this);
        }
    }
}
