/*
 * Turns a class or a key into a debug value from the MockSource that AbConfig holds. Class-based
 * calls take the key from the class's annotation; key-based calls use the key directly. Each typed
 * getter keeps the value only when it has the wanted type, and otherwise returns its fallback.
 */
package com.bytedance.ies.abmock;

import com.bytedance.ies.abmock.annotation.AbTestKey;
import com.bytedance.ies.abmock.settings.SettingsKey;

/**
 * 调试模式下的实验/配置值：取调试值来源里对应 key 的值，没有时给类型的默认值
 */
public class MockExpManager {
    private static final MockExpManager INSTANCE = new MockExpManager();

    public static MockExpManager getInstance() {
        return INSTANCE;
    }

    /**
     * AbTestKey wins when both annotations are present. A null class, or one with neither
     * annotation, gives a null key, which getMock answers with null.
     */
    private static String keyOf(Class clazz) {
        if (clazz == null) {
            return null;
        }
        AbTestKey abKey = (AbTestKey) clazz.getAnnotation(AbTestKey.class);
        if (abKey != null) {
            return abKey.key();
        }
        SettingsKey settingsKey = (SettingsKey) clazz.getAnnotation(SettingsKey.class);
        return settingsKey != null ? settingsKey.key() : null;
    }

    private static Object mock(String key) {
        return AbConfig.getInstance().getMockSource().getMock(key);
    }

    public Object getMockAb(Class clazz) {
        return mock(keyOf(clazz));
    }

    public boolean getMockBoolean(Class clazz) {
        Object value = mock(keyOf(clazz));
        return value instanceof Boolean && (Boolean) value;
    }

    public int getMockInt(Class clazz) {
        Object value = mock(keyOf(clazz));
        // Any Number is narrowed with intValue, so a mocked 2.7 gives 2; a missing or non-numeric
        // value gives 0.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getMockBooleanAb(String key, boolean defaultValue, boolean cache) {
        Object value = mock(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public int getMockIntAb(String key, int defaultValue, boolean cache) {
        Object value = mock(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public Object getMockAbValue(String key, boolean cache, Class clazz) {
        Object value = mock(key);
        // The value must be an instance of clazz: a mocked Integer asked for as String gives null.
        return clazz != null && clazz.isInstance(value) ? value : null;
    }

    public Object getMockStringArray(String key, boolean cache) {
        Object value = mock(key);
        return value instanceof String[] ? value : null;
    }
}
