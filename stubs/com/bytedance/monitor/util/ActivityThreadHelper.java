// Stand-in for the monitor SDK's ActivityThread access: the current ActivityThread and its main handler, by reflection.
package com.bytedance.monitor.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ActivityThreadHelper {
    public static Object getActivityThread() throws Exception {
        Class<?> clazz = Class.forName("android.app.ActivityThread");
        Method method = clazz.getDeclaredMethod("currentActivityThread");
        method.setAccessible(true);
        return method.invoke(null);
    }

    public static Object getHandler() throws Exception {
        Object thread = getActivityThread();
        Field field = thread.getClass().getDeclaredField("mH");
        field.setAccessible(true);
        return field.get(thread);
    }
}
