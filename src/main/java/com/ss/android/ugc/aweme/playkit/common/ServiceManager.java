/*
 * Holds one shared name-to-service map; registering a name again replaces the service held for it.
 */
package com.ss.android.ugc.aweme.playkit.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The play kit modules' services, registered by name at start-up.
 */
public class ServiceManager {
    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<>();

    public static void register(String name, Object service) {
        // A null name or service is dropped without error.
        if (name != null && service != null) {
            SERVICES.put(name, service);
        }
    }

    public static Object getService(String name) {
        return name == null ? null : SERVICES.get(name);
    }
}
