/*
 * Resolves a settings value for a class marked with SettingsKey. getSettings tries, in order,
 * debug-mode mocks from MockExpManager, a configured mock source, and then the value provider. The
 * provider path either reads typed values against the static default of the class's ExpValue field
 * or maps raw JSON to that field's type. Each non-debug result is reported as an exposure through
 * saveValue, and convertValue then shapes the raw value into the result. One shared instance, made
 * lazily by getInstance, hands out the value provider.
 */
package com.bytedance.ies.abmock;

import androidx.annotation.Keep;

import com.bytedance.ies.abmock.annotation.ExpValue;
import com.bytedance.ies.abmock.datacenter.DataCenterCache;
import com.bytedance.ies.abmock.datacenter.SettingsValueProvider;
import com.bytedance.ies.abmock.settings.SettingsKey;
import com.google.gson.JsonElement;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SettingsManager {
    private List<Object> cache = new ArrayList<>();
    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile SettingsManager instance;
    private SettingsValueProvider valueProvider;

    private SettingsManager() {
    }

    /**
     * Driven by debug mode rather than AbConfig.isMockEnabled; when true, getSettings and
     * getBooleanSetting answer from MockExpManager and skip keys and providers.
     */
    private boolean isMockEnabled() {
        return AbConfig.getInstance().isDebugMode();
    }

    public static SettingsManager getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager();
                }
            }
        }
        return instance;
    }

    private <T> T getMockValue(String key) {
        // A mock is used only when mocking is enabled and the mock source is active; a null mock
        // falls through so that the caller reads real settings.
        if (AbConfig.getInstance().isMockEnabled() && AbConfig.getInstance().getMockSource().isActive()) {
            Object value = AbConfig.getInstance().getMockSource().getMock(key);
            if (value != null) {
                AbMockLogger.log(key + " use mock data!!");
                return (T) value;
            }
        }
        return null;
    }


    @Deprecated
    public <T> T getSettings(Class clazz) throws Throwable {
        if (isMockEnabled()) {
            return (T) MockExpManager.getInstance().getMockAb(clazz);
        }
        // Without a SettingsKey annotation there is no key to look up, so a bare Throwable is
        // thrown, which getBooleanSetting turns into false.
        SettingsKey annotation = (SettingsKey) clazz.getAnnotation(SettingsKey.class);
        if (annotation == null) {
            throw new Throwable();
        }
        String key = annotation.key();
        T value = getMockValue(key);
        // A mock value is reported as an exposure and returned as is, without going through
        // convertValue.
        if (value != null) {
            saveValue(key, value, "Settings");
            return value;
        }

        Object raw;
        // SettingsMode picks typed reads with the field default as fallback; otherwise raw JSON is
        // mapped to the field type, and any failure there yields null.
        if (SettingsMode.isEnabled()) {
            raw = getValueFromField(clazz, key);
        } else {
            raw = fromProviderJson(clazz, key);
        }

        // The raw value is reported before conversion, even when it is null.
        saveValue(key, raw, "Settings");
        return this.<T>convertValue(clazz, key, raw);

    }

    public boolean getBooleanSetting(Class clazz) {
        if (isMockEnabled()) {
            return MockExpManager.getInstance().getMockBoolean(clazz);
        }

        try {
            Object result = getSettings(clazz);
            // A null or non-Boolean result throws here (unboxing or cast failure) and is caught,
            // so the method answers false.
            return ((Boolean) result).booleanValue();
        } catch (Throwable err) {
            return false;
        }
    }

    /**
     * These are the types convertValue returns unchanged: an Integer 5 passes straight through,
     * while a Short or a list goes through the JSON round trip.
     */
    public boolean isSupportedType(Object value) {
        if (value instanceof String) {
            return true;
        }
        if (value instanceof Boolean) {
            return true;
        }
        if (value instanceof Long) {
            return true;
        }
        if (value instanceof Integer) {
            return true;
        }
        if (value instanceof Float) {
            return true;
        }
        if (value instanceof Double) {
            return true;
        }
        return false;
    }

    /**
     * Uses the primary ExpValue field, as getValueFromField does. With no annotated field, the
     * NullPointerException is caught and null is returned.
     */
    private <T> T fromProviderJson(Class clazz, String key) {
        try {
            JsonElement raw = getSettingsValueProvider().getRawValue(key);
            Field field = findValueField(clazz);
            return (T) GsonHolder.getGson().fromJson(raw, field.getType());

        } catch (Throwable throwable) {
            // Any failure is printed and becomes null, which convertValue then handles like a
            // missing value.
            throwable.printStackTrace();
            return null;
        }
    }


    private Object getValueFromField(Class clazz, String key) throws IllegalAccessException {
        Field[] fields = clazz.getDeclaredFields();
        // Prefer the primary annotated field, otherwise the last annotated one
        Field primaryField = null;
        // Example: with annotated fields a, b (primary) and c in that order, the loop stops at b;
        // with no primary field, c is chosen.
        for (Field field : fields) {
            ExpValue annotation = field.getAnnotation(ExpValue.class);
            if (annotation != null) {
                if (annotation.isPrimary()) {
                    primaryField = field;
                    break;
                }
                primaryField = field;
            }
        }
        if (primaryField != null) {
            // get(null) reads the field as static, and each boxed default is passed to the
            // provider as its fallback.
            primaryField.setAccessible(true);
            // getName gives primitive names such as "int", and for String[] it gives the JVM array
            // name matched below.
            String javaType = primaryField.getType().getName();
            Object value;
            switch (javaType) {
                case "boolean":
                    value = getSettingsValueProvider().getBooleanValue(key, (Boolean) primaryField.get(null));
                    break;
                case "long":
                    value = getSettingsValueProvider().getLongValue(key, (Long) primaryField.get(null));
                    break;
                case "int":
                    value = getSettingsValueProvider().getIntValue(key, (Integer) primaryField.get(null));
                    break;
                case "java.lang.String":
                    value = getSettingsValueProvider().getStringValue(key, (String) primaryField.get(null));
                    break;
                case "float":
                    value = getSettingsValueProvider().getFloatValue(key, (Float) primaryField.get(null));
                    break;
                case "double":
                    value = getSettingsValueProvider().getDoubleValue(key, (Double) primaryField.get(null));
                    break;
                case "[Ljava.lang.String;":
                    value = getSettingsValueProvider().getStringArray(key);
                    break;
                default:
                    // Any other type, including boxed ones like java.lang.Integer, is read by type
                    // with no field default.
                    value = getSettingsValueProvider().getValue(key, primaryField.getType());
            }
            return value;
        }
        // With no annotated field there is no type to read, so null is returned and convertValue
        // decides what follows.
        return null;

    }

    @Deprecated
    public void saveValue(String key, Object value, String source) {
        AbConfig.getInstance().reportExposure(key, value, source);
    }

    private <T> T convertValue(Class clazz, String key, Object value) throws Throwable {
        if (value == null) {
            // When DataCenterCache reports a cached value for the key, null is returned as is and
            // the field default is not used.
            if (DataCenterCache.getInstance().hasCachedValue(key, false)) {
                return null;
            }
            Field field = findValueField(clazz);
            if (field != null) {
                field.setAccessible(true);
                // The value is null here, so this reads the static default of the primary
                // annotated field.
                return (T) field.get(value);
            }
        } else {
            if (isSupportedType(value)) {
                return (T) value;
            }
            Field field = findValueField(clazz);
            if (field != null) {
                // Non-simple values are serialized with Gson and parsed back into the field's
                // type, so a map can become an instance of that field's class.
                return (T) JsonParser.parseJson(GsonHolder.getGson().toJson(value), field.getType());
            }
        }
        // Reached only when no annotated field exists to supply a default or a target type.
        throw new Throwable();
    }

    private Field findValueField(Class clazz) {
        Field result = null;
        // Same rule as getValueFromField: the first primary ExpValue field wins, otherwise the
        // last annotated field is used, or null when none is annotated.
        for (Field field : clazz.getDeclaredFields()) {
            ExpValue annotation = field.getAnnotation(ExpValue.class);
            if (annotation != null) {
                result = field;
                if (annotation.isPrimary()) {
                    break;
                }
            }
        }
        return result;
    }

    @Keep
    public SettingsValueProvider getSettingsValueProvider() {
        return this.valueProvider;
    }
}
