// Stand-in for the utility SDK's reflection helper.
package com.bytedance.common.utility.reflect;

import java.lang.reflect.Method;

public final class ReflectUtils {
  private ReflectUtils() {}

  /** The named method of the class or a superclass (any access, made accessible), or null. */
  public static Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
    for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
      try {
        Method method = c.getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        return method;
      } catch (NoSuchMethodException ignored) {
        // look in the superclass
      }
    }
    return null;
  }
}
