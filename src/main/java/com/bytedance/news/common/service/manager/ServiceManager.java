/*
 * Resolves a service interface to one cached implementation, trying in turn a registered object, a
 * one-shot factory, the table in ServiceImplLocator and a generated class named after the
 * interface. The first non-null result is stored in sServices, so later calls return it without
 * locking. Any callback waiting for that interface runs once.
 */
package com.bytedance.news.common.service.manager;

import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {

    private static final ConcurrentHashMap<Class, Object> sServices =
            new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Class, ServiceFactory<?>> sFactories =
            new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Class, ServiceCallback> sCallbacks =
            new ConcurrentHashMap<>();

    private static <T> T loadServiceProxy(Class<T> serviceClass) {
        // For com.example.IFoo this loads com.example.IFoo__ServiceProxy, and a nested interface
        // keeps the $ from getName. The proxy needs a no-argument constructor and must implement
        // IServiceProxy; otherwise null comes back and any exception is swallowed.
        final String proxyClassName = String.format("%s__ServiceProxy", serviceClass.getName());
        try {
            Class<?> proxyClass = Class.forName(proxyClassName);
            Object object = proxyClass.newInstance();
            if (object instanceof IServiceProxy) {
                return (T) ((IServiceProxy) object).newInstance();
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * 获取接口实现，依次尝试已注册的实现、工厂、生成的实现和代理
     *
     * @param serviceClass 接口
     * @param <T>          接口泛型
     * @return 接口实现，找不到时为 null
     */
    public static <T> T getService(Class<T> serviceClass) {
        Object impl = sServices.get(serviceClass);
        if (impl == null) {
            // Locking on the Class object serialises creation per interface while other interfaces
            // resolve in parallel; the second lookup returns an object that another thread stored
            // while this one waited.
            synchronized (serviceClass) {
                impl = sServices.get(serviceClass);
                if (impl != null) {
                    return (T) impl;
                }
                ServiceFactory<?> serviceFactory = sFactories.get(serviceClass);
                if (serviceFactory != null) {
                    impl = serviceFactory.create();
                    // The factory is removed even when it returned null, so it is used at most
                    // once, and later calls go straight to the locator.
                    sFactories.remove(serviceClass);
                    if (impl != null) {
                        storeAndNotify(serviceClass, (T) impl);
                        return (T) impl;
                    }
                }
                try {
                    impl = ServiceImplLocator.createServiceImpl(serviceClass);
                    if (impl != null) {
                        storeAndNotify(serviceClass, (T) impl);
                        return (T) impl;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                impl = loadServiceProxy(serviceClass);
                if (impl != null) {
                    storeAndNotify(serviceClass, (T) impl);
                    return (T) impl;
                }
            }
        }
        // When every source fails nothing is cached, so each later call repeats the whole search.
        return (T) impl;
    }

    /**
     * 为接口注册一个创建实现的工厂
     *
     * @param serviceClass 接口类
     * @param serviceFactory 创建实现的工厂
     * @param <T> serviceClass 的类型
     */
    public static <T> void registerFactory(Class<T> serviceClass, ServiceFactory<T> serviceFactory) {
        sFactories.put(serviceClass, serviceFactory);
    }

    /**
     * 注销某个接口
     *
     * @param serviceClass 接口
     * @param impl         实现
     * @param <T>          任意泛型
     */
    public static <T> void unregisterService(Class<T> serviceClass, T impl) {
        // Two-argument remove drops the entry only while it still maps to an equal impl, so a
        // newer registration survives.
        sServices.remove(serviceClass, impl);
    }

    /**
     * 注册接口
     *
     * @param serviceClass 接口
     * @param impl         实现
     * @param <T>          任意泛型
     */
    public static <T> void registerService(Class<T> serviceClass, T impl) {
        // Overwrites any existing entry and, unlike storeAndNotify, runs no waiting callback.
        sServices.put(serviceClass, impl);
    }

    /**
     * 保存实现，并通知该接口等待中的回调
     *
     * @param serviceClass 接口类
     * @param impl         实现
     * @param <T>          任意泛型
     */
    private static <T> void storeAndNotify(Class<T> serviceClass, T impl) {
        sServices.put(serviceClass, impl);
        ServiceCallback serviceCallback = sCallbacks.get(serviceClass);
        if (serviceCallback != null) {
            serviceCallback.onServiceLoaded(impl);
            sCallbacks.remove(serviceClass);
        }
    }
}
