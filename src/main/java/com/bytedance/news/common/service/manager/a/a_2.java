package com.bytedance.news.common.service.manager.a;

import com.bytedance.news.common.service.manager.ServiceManager;

/** Short entry point to ServiceManager.getService as the callers name it. */
public final class a_2 {
    private a_2() {
    }

    public static <T> T a(Class<T> serviceClass) {
        return ServiceManager.getService(serviceClass);
    }
}
