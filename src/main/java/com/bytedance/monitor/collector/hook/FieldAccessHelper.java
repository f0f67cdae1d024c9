/*
 * Looks up a declared field and makes it accessible, picking the lookup path by platform level: on
 * Android 9 and later it calls Class.getDeclaredField through reflection, and on older versions it
 * hands the lookup to FieldAccessFallback.
 */
package com.bytedance.monitor.collector.hook;

import android.os.Build;

import com.bytedance.monitor.util.FieldAccessFallback;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class FieldAccessHelper {
    /**
     * Android 9.0 or above
     */
    public static boolean isAndroidPOrAbove() {
        // An 8.1 build with PREVIEW_SDK_INT above zero also counts as Android 9, so those devices
        // take the reflective path too.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ||
                (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && Build.VERSION.PREVIEW_SDK_INT > 0);
    }

    /**
     * get the declared field from #owner whose name is #fieldName
     *
     * @param owner     field's owner class
     * @param fieldName field's name
     * @return corresponding field, or null
     */
    public static Field getField(Class<?> owner, String fieldName) {
        if (isAndroidPOrAbove()) {
            try {
                return getDeclaredFieldByReflection(owner, fieldName);
            } catch (Throwable throwable) {
                return null;
            }
        } else {
            return FieldAccessFallback.findField(owner, fieldName);
        }
    }

    public static Field getDeclaredFieldByReflection(Class<?> o, String name) {
        try {
            // Fetches getDeclaredField itself as a Method and invokes it on the owner, so it finds
            // only fields declared on that class, not inherited ones; any failure is printed and
            // yields null.
            Method getDeclaredField = Class.class.getDeclaredMethod("getDeclaredField", String.class);
            Field field = (Field) getDeclaredField.invoke(o, name);
            field.setAccessible(true);
            return field;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }
}
