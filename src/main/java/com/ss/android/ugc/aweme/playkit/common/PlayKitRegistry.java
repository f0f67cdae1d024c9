package com.ss.android.ugc.aweme.playkit.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One instance per service class, created by name on first lookup through its no-argument
 * constructor. An unknown class gives null.
 */
public class PlayKitRegistry {
    private static final Map<String, Object> INSTANCES = new ConcurrentHashMap<>();

    public static Object getService(String className) {
        if (className == null) {
            return null;
        }
        Object service = INSTANCES.get(className);
        if (service != null) {
            return service;
        }
        synchronized (INSTANCES) {
            service = INSTANCES.get(className);
            if (service == null) {
                try {
                    service = Class.forName(className).getDeclaredConstructor().newInstance();
                    INSTANCES.put(className, service);
                } catch (ReflectiveOperationException | RuntimeException e) {
                    return null;
                }
            }
            return service;
        }
    }
}
