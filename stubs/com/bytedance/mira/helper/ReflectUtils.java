// Stand-in for the plugin host's reflection helper: writes a declared field of an object.
package com.bytedance.mira.helper;

import java.lang.reflect.Field;

public class ReflectUtils {
    public static void writeField(Object target, String name, Object value) throws Exception {
        if (target == null) {
            throw new IllegalArgumentException("target is null");
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
