// Stand-in for the settings SDK's default-value cache: one instance per class, made by the given creator.
package com.bytedance.news.common.settings.a;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class b_2 {
    private static final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();

    private b_2() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T a(Class<T> cls, c_2 creator) {
        Object instance = instances.get(cls);
        if (instance == null) {
            instance = creator.a(cls);
            if (instance != null) instances.put(cls, instance);
        }
        return (T) instance;
    }
}
