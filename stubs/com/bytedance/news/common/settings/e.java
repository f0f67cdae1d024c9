// Stand-in for the settings SDK: hands out the app's settings interfaces (their generated *$$Impl classes, kept in
// SharedPreferences per storage key) and, once per run, fetches new settings through the app's request service.
package com.bytedance.news.common.settings;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.a.CtxInfoManager;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.b_2;
import com.bytedance.news.common.settings.api.d_2;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class e {
    private static final String TAG = "Settings";
    private static final Map<Class<?>, Object> settings = new ConcurrentHashMap<>();
    private static final List<Object[]> listeners = new CopyOnWriteArrayList<>();
    private static volatile SettingsConfig config;
    private static boolean fetchStarted;
    private static volatile d_2 fetched;

    private e() {
    }

    /** The settings interface's implementation, loaded from what is kept locally. */
    @SuppressWarnings("unchecked")
    public static <T> T a(Class<T> cls) {
        init();
        Object instance = settings.get(cls);
        if (instance == null) {
            synchronized (settings) {
                instance = settings.get(cls);
                if (instance == null) {
                    instance = create(cls);
                    settings.put(cls, instance);
                }
            }
        }
        return (T) instance;
    }

    /** Adds a listener for fetched settings; with mainThread it is called on the main thread. */
    public static void a(f listener, boolean mainThread) {
        listeners.add(new Object[]{listener, mainThread});
        init();
    }

    /** Fetches the settings from the server now; without force only when no fetch ran in this process yet. */
    public static void a(boolean force) {
        init();
        synchronized (e.class) {
            if (config == null || config.requestService == null || (fetchStarted && !force)) return;
            fetchStarted = true;
        }
        startFetch();
    }

    private static void startFetch() {
        Thread thread = new Thread(e::fetch, "settings-fetch");
        thread.setDaemon(true);
        thread.start();
    }

    private static Object create(Class<?> cls) {
        try {
            Class<?> impl = Class.forName(cls.getName() + "$$Impl", true, cls.getClassLoader());
            Context context = com.bytedance.news.common.settings.a.a_2.b();
            Object storage = context != null ? new com.bytedance.news.common.settings.a.SpStorage(context, storageKey(cls)) : null;
            Constructor<?> constructor = impl.getConstructors()[0];
            Object instance = constructor.getParameterTypes().length == 1
                    ? constructor.newInstance(storage) : constructor.newInstance();
            ((ISettings) instance).updateSettings((d_2) null);
            if (fetched != null) ((ISettings) instance).updateSettings(fetched);
            return instance;
        } catch (Exception ex) {
            throw new IllegalStateException("No settings implementation for " + cls.getName(), ex);
        }
    }

    private static String storageKey(Class<?> cls) {
        com.bytedance.news.common.settings.api.annotation.a_2 a = cls.getAnnotation(com.bytedance.news.common.settings.api.annotation.a_2.class);
        if (a != null && !a.a().isEmpty()) return a.a();
        Settings s = cls.getAnnotation(Settings.class);
        if (s != null && !s.storageKey().isEmpty()) return s.storageKey();
        if (s != null && !s.key().isEmpty()) return s.key();
        return cls.getName();
    }

    private static void init() {
        if (config != null) return;
        synchronized (e.class) {
            if (config != null) return;
            SettingsConfigProvider provider = ServiceManager.getService(SettingsConfigProvider.class);
            if (provider == null) return;
            SettingsConfig c = provider.getConfig();
            com.bytedance.news.common.settings.a.a_2.a(c.context);
            config = c;
            if (c.requestService == null) return;
            fetchStarted = true;
        }
        startFetch();
    }

    private static void fetch() {
        SettingsConfig c = config;
        b_2 response;
        try {
            response = c.requestService.a();
        } catch (Throwable t) {
            Log.e(TAG, "settings request failed", t);
            return;
        }
        if (response == null || !response.a || response.b == null) {
            if (c.debugHost != null) c.debugHost.a(TAG, "settings request gave no data");
            return;
        }
        d_2 data = response.b;
        Context context = com.bytedance.news.common.settings.a.a_2.b();
        if (context != null) {
            com.bytedance.news.common.settings.a.d_2.a(context).a(data);
            CtxInfoManager.getInstance(context).a(response.d);
        }
        synchronized (settings) {
            fetched = data;
            for (Object instance : settings.values()) {
                ((ISettings) instance).updateSettings(data);
            }
        }
        if (c.abVersionSetter != null && response.c != null) {
            c.abVersionSetter.a(response.c.toString());
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (Object[] entry : listeners) {
            f listener = (f) entry[0];
            if ((Boolean) entry[1]) {
                main.post(() -> listener.a(data));
            } else {
                listener.a(data);
            }
        }
    }
}
