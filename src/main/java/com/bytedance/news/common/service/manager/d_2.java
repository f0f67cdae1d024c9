package com.bytedance.news.common.service.manager;

/** Short entry points to ServiceManager as the callers name them. */
public final class d_2 {
    private d_2() {
    }

    public static <T> T a(Class<T> serviceClass) {
        return ServiceManager.getService(serviceClass);
    }

    public static <T> void a(Class<T> serviceClass, T impl) {
        ServiceManager.registerService(serviceClass, impl);
    }
}
