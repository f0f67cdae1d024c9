/*
 * Resolves A/B experiment values either by key or by a class whose @AbTestKey annotation carries
 * the key and whose @ExpValue fields carry the value type and default. A lookup tries a debug-mode
 * mock from MockExpManager, then a mock source held by AbConfig, then this object's memory cache,
 * and then a value source. That source is the value provider (typed reads when ExpSwitch is
 * enabled, raw JSON parsed with Gson otherwise) or, for local-only classes, a static method
 * invoked by reflection. Values are put in the shared map when caching is requested, and getAb and
 * the typed getters report an exposure to AbConfig.
 */
package com.bytedance.ies.abmock;

import androidx.annotation.Nullable;

import com.bytedance.ies.abmock.annotation.AbNoDefault;
import com.bytedance.ies.abmock.annotation.AbTestKey;
import com.bytedance.ies.abmock.annotation.ExpValue;
import com.bytedance.ies.abmock.datacenter.AbValueProvider;
import com.bytedance.ies.abmock.datacenter.DataCenterCache;
import com.google.gson.JsonElement;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AbTestManager {
    /**
     * Results keyed by experiment key, shared by every lookup path and written only through
     * cacheValue, which skips nulls because ConcurrentHashMap rejects null values.
     */
    private Map<String, Object> cache = new ConcurrentHashMap<>();
    /**
     * Volatile so a thread that sees a non-null reference in getInstance also sees the finished
     * constructor.
     */
    private static volatile AbTestManager instance;
    private AbValueProvider valueProvider;

    private AbTestManager() {
    }

    /**
     * Debug mode, not AbConfig's mock-enabled flag, sends the public getters to MockExpManager;
     * the mock-enabled flag is checked separately in getMockOrCached.
     */
    private boolean isMockEnabled() {
        return AbConfig.getInstance().isDebugMode();
    }


    /**
     * Double-checked locking: the unlocked read avoids the lock once the instance exists, and the
     * second check inside the lock stops two threads that both saw null from each creating one.
     */
    public static AbTestManager getInstance() {
        if (instance == null) {
            synchronized (AbTestManager.class) {
                if (instance == null) {
                    instance = new AbTestManager();
                }
            }
        }
        return instance;
    }

    @Deprecated
    public <T> T getAb(Class clazz) throws Throwable {
        if (isMockEnabled()) {
            return (T) MockExpManager.getInstance().getMockAb(clazz);
        }
        String key = getKey(clazz);
        if (key != null) {
            Object value = getAbByClass(clazz, key, hasNoDefault(clazz));
            if (value != null) {
                reportExposure(key, value, "AB");
                return (T) value;
            }
            // A null that the data center has cached for this key counts as a real answer, so the
            // static default is not substituted for it.
            if (DataCenterCache.getInstance().hasCachedValue(key, true)) {
                return null;
            }
            Field[] fields = clazz.getDeclaredFields();
            if (fields != null) {
                for (Field field : fields) {
                    ExpValue annotation = field.getAnnotation(ExpValue.class);
                    // Only a field marked primary supplies the fallback; get(null) reads it as a
                    // static field.
                    if (annotation != null && annotation.isPrimary()) {
                        try {
                            field.setAccessible(true);
                            Object result = field.get(null);
                            reportExposure(key, result, "AB");
                            return (T) field.get(null);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        throw new Throwable();
    }

    /**
     * Local-only classes go through getAbByKey before the debug-mode check, so MockExpManager is
     * never asked for them; a null or non-Integer result makes the unboxing throw and 0 is
     * returned.
     */
    public int getIntAb(Class clazz) {
        if (isLocalOnly(clazz)) {
            String key = getKey(clazz);
            // True when @AbNoDefault is absent; it is passed on as the caching flag.
            boolean hasDefault = hasNoDefault(clazz);
            try {
                return getAbByKey(key, hasDefault);
            } catch (Throwable throwable) {
                return 0;
            }
        }
        if (isMockEnabled()) {
            return MockExpManager.getInstance().getMockInt(clazz);
        }

        // Any failure in getAb, including its final Throwable or a null that cannot unbox, yields
        // 0.
        try {
            return (Integer) getAb(clazz);
        } catch (Throwable err) {
            return 0;
        }
    }

    private boolean hasNoDefault(Class clazz) {
        AbNoDefault annotation = (AbNoDefault) clazz.getAnnotation(AbNoDefault.class);
        return annotation == null;
    }

    /**
     * Uses the global mock source rather than the client experiment source, then the cache.
     */
    private Object getCachedOrMock(boolean cache, String key) {
        return getMockOrCached(cache, key, false);
    }

    /**
     * The chosen field's static value is the default handed to the provider. Example: a primary
     * static int field holding 3 turns into getIntValue(key, 3).
     */
    private Object getFieldValue(Class clazz, String key) {
        Field[] fields = clazz.getDeclaredFields();
        // Prefer the primary annotated field, otherwise the last annotated one
        Field primaryField = null;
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
            primaryField.setAccessible(true);
            String javaType = primaryField.getType().getName();
            Object value = null;
            try {
                // Primitive field types report names such as "int"; String arrays report the JVM
                // descriptor and are read with no default; every other type goes to the generic
                // getValue.
                switch (javaType) {
                    case "boolean":
                        value = valueProvider.getBooleanValue(key, (Boolean) primaryField.get(null));
                        break;
                    case "long":
                        value = valueProvider.getLongValue(key, (Long) primaryField.get(null));
                        break;
                    case "int":
                        value = valueProvider.getIntValue(key, (Integer) primaryField.get(null));
                        break;
                    case "java.lang.String":
                        value = valueProvider.getStringValue(key, (String) primaryField.get(null));
                        break;
                    case "float":
                        value = valueProvider.getFloatValue(key, (Float) primaryField.get(null));
                        break;
                    case "double":
                        value = valueProvider.getDoubleValue(key, (Double) primaryField.get(null));
                        break;
                    case "[Ljava.lang.String;":
                        value = valueProvider.getStringArray(key);
                        break;
                    default:
                        value = valueProvider.getValue(key, primaryField.getType());
                }
                return value;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void reportExposure(String key, Object value, String expType) {
        AbConfig.getInstance().reportExposure(key, value, expType);
    }

    private boolean isLocalOnly(Class clazz) {
        AbTestKey annotation = (AbTestKey) clazz.getAnnotation(AbTestKey.class);
        return annotation != null ? annotation.localOnly() : false;
    }

    @Nullable
    private String getKey(Class clazz) {
        AbTestKey annotation = (AbTestKey) clazz.getAnnotation(AbTestKey.class);
        return annotation != null ? annotation.key() : null;
    }

    /**
     * clientExp selects the mock source: true asks AbConfig's experiment source, only once it is
     * active and ready; false asks the global mock source, only when it is active and mocking is
     * enabled. A non-null mock wins over the memory cache, and the cache flag gates only the cache
     * lookup. Null means neither had a value.
     */
    private Object getMockOrCached(boolean cache, String key, boolean clientExp) {
        if (clientExp) {
            ExpMockSource expMockSource = AbConfig.getInstance().getExpSource();
            if (expMockSource != null && expMockSource.getSource() != null
                    && expMockSource.getSource().isActive() && expMockSource.isReady()) {
                Object value = expMockSource.getSource().getMock(key);
                if (value != null) {
                    return value;
                }
            }
        } else if (AbConfig.getInstance().getMockSource().isActive() && AbConfig.getInstance().isMockEnabled()) {
            Object value = AbConfig.getInstance().getMockSource().getMock(key);
            if (value != null) {
                AbMockLogger.log(key + " use mock data!!");
                return value;
            }
        }
        if (cache) {
            Object value = this.cache.get(key);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    private <T> T parseAndCache(Class clazz, String key, String cacheKey, boolean cache) {
        try {
            JsonElement raw = valueProvider.getRawValue(cacheKey);
            Field field = null;
            Field[] fields = clazz.getDeclaredFields();
            for (Field field1 : fields) {
                if (field1.getAnnotation(ExpValue.class) != null) {
                    field = field1;
                    break;
                }
            }
            Object value = GsonHolder.getGson().fromJson(raw, field.getType());
            cacheValue(cacheKey, cache, value);
            return (T) value;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    private void cacheValue(String key, boolean cache, Object value) {
        if (cache) {
            if (value != null) {
                this.cache.put(key, value);
            }
        }
    }

    /**
     * Order is debug mock, then global mock or cache, then the provider with defaultValue; the
     * result is cached and reported. A mock or cached value of another type fails the cast and,
     * like any other failure, returns defaultValue.
     */
    @Deprecated
    public boolean getBooleanAb(boolean cache, String key, int version, boolean defaultValue) {
        if (isMockEnabled()) {
            return MockExpManager.getInstance().getMockBooleanAb(key, defaultValue, cache);
        }
        try {
            Object mockValue = getCachedOrMock(cache, key);
            if (mockValue != null) {
                reportExposure(key, mockValue, "AB");
                return ((Boolean) mockValue).booleanValue();
            }
            Boolean result = valueProvider.getBooleanValue(key, defaultValue);
            cacheValue(key, cache, result);
            reportExposure(key, result, "AB");
            return result;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Same order and fallbacks as getBooleanAb, for int values.
     */
    @Deprecated
    public int getIntAbWithDefault(boolean cache, String key, int version, int defaultValue) {
        if (isMockEnabled()) {
            return MockExpManager.getInstance().getMockIntAb(key, defaultValue, cache);
        }
        try {
            Object mockValue = getCachedOrMock(cache, key);
            if (mockValue != null) {
                reportExposure(key, mockValue, "AB");
                return ((Integer) mockValue).intValue();
            }
            Integer result = valueProvider.getIntValue(key, defaultValue);
            cacheValue(key, cache, result);
            reportExposure(key, result, "AB");
            return result;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Unlike the boolean and int variants, failures propagate to the caller, and a null provider
     * result is cached nowhere but still reported and returned.
     */
    @Deprecated
    public <T> T getAbValue(boolean cache, String key, int version, Class clazz) throws Throwable {
        if (isMockEnabled()) {
            return (T) MockExpManager.getInstance().getMockAbValue(key, cache, clazz);
        }
        Object mockValue = getCachedOrMock(cache, key);
        if (mockValue != null) {
            reportExposure(key, mockValue, "AB");
            return (T) mockValue;
        }
        Object result = valueProvider.getValue(key, clazz);
        cacheValue(key, cache, result);
        reportExposure(key, result, "AB");
        return (T) result;
    }


    /**
     * String-array counterpart of getAbValue; failures propagate as well.
     */
    @Deprecated
    public <T> T getStringArrayAb(boolean cache, String key, int version) throws Throwable {
        if (isMockEnabled()) {
            return (T) MockExpManager.getInstance().getMockStringArray(key, cache);
        }
        Object mockValue = getCachedOrMock(cache, key);
        if (mockValue != null) {
            reportExposure(key, mockValue, "AB");
            return (T) mockValue;
        }
        String[] result = valueProvider.getStringArray(key);
        cacheValue(key, cache, result);
        reportExposure(key, result, "AB");
        return (T) result;
    }

    /**
     * Tries the experiment mock source, then the cache when useMemoryIfUnKnown is set, then the
     * reflective client method. No exposure is reported here.
     */
    @Deprecated
    @Nullable
    public <T> T getAbByKey(String key, boolean useMemoryIfUnKnown) {
        Object mockValue = getMockOrCached(useMemoryIfUnKnown, key, true);
        if (mockValue != null) {
            return (T) mockValue;
        }

        Object result = getClientExpValue(key);
        if (result != null) {
            cacheValue(key, useMemoryIfUnKnown, result);
            return (T) result;
        }
        return null;
    }

    /**
     * Tries global mock or cache, then the reflective client method for local-only classes, then
     * typed provider reads when ExpSwitch is enabled, else raw JSON via parseAndCache. Results are
     * cached when useMemoryIfUnKnown is set, and nothing is reported.
     */
    @Deprecated
    @Nullable
    public Object getAbByClass(Class clazz, String cacheKey, boolean useMemoryIfUnKnown) {
        String key = clazz.getName();
        Object mockValue = getCachedOrMock(useMemoryIfUnKnown, cacheKey);
        if (mockValue != null) {
            return mockValue;
        }
        if (isLocalOnly(clazz)) {
            Object result = getClientExpValue(cacheKey);
            if (result != null) {
                cacheValue(cacheKey, useMemoryIfUnKnown, result);
            }
            return result;
        }
        if (ExpSwitch.isEnabled()) {
            Object result = getFieldValue(clazz, cacheKey);
            cacheValue(cacheKey, useMemoryIfUnKnown, result);
            return result;
        }
        return parseAndCache(clazz, key, cacheKey, useMemoryIfUnKnown);
    }

    /**
     * Uses the key as the name of a no-argument static method on the client experiment class and
     * returns its result; a missing class or method, or an exception inside it, yields null.
     */
    private Object getClientExpValue(String key) {
        try {
            Class clientExpManager = Class.forName("com.bytedance.ies.abmock.ClientExpManager");
            Method method = clientExpManager.getDeclaredMethod(key);
            Object result = method.invoke(null);
            return result;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }
}
