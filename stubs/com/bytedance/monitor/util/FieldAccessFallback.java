// Stand-in for the monitor SDK's field lookup on older platforms: a declared field of the class or a superclass, made accessible, or null.
package com.bytedance.monitor.util;

import java.lang.reflect.Field;

public class FieldAccessFallback {
    public static Field findField(Class<?> owner, String fieldName) {
        for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
