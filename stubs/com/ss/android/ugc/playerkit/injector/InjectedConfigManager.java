// Stand-in for the player kit SDK's config injection: the config registered for each interface (null when none).
package com.ss.android.ugc.playerkit.injector;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InjectedConfigManager {
    private static final Map<Class<?>, Object> CONFIGS = new ConcurrentHashMap<>();

    private InjectedConfigManager() {
    }

    /** Registers an instance of a class marked with SimConfigInjector under its config interface. */
    public static void register(Object provider) {
        SimConfigInjector marker = provider == null ? null : provider.getClass().getAnnotation(SimConfigInjector.class);
        if (marker != null) {
            CONFIGS.put(marker.configInterface(), provider);
        }
    }

    public static void register(Class<?> configInterface, Object config) {
        if (configInterface != null && config != null) {
            CONFIGS.put(configInterface, config);
        }
    }

    public static Object getConfig(Class<?> configInterface) {
        return configInterface == null ? null : CONFIGS.get(configInterface);
    }
}
