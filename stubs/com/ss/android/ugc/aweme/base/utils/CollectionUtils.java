// Stand-in for the base kit's collection helper: null-or-empty checks for collections and arrays.
package com.ss.android.ugc.aweme.base.utils;

import java.util.Collection;

public final class CollectionUtils {
  private CollectionUtils() {}

  public static boolean isEmpty(Collection<?> collection) {
    return collection == null || collection.isEmpty();
  }

  public static <T> boolean isEmpty(T[] array) {
    return array == null || array.length == 0;
  }
}
