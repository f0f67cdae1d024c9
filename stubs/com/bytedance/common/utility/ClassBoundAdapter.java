// Stand-in for the utility SDK's text check used under this name: hands on to StringUtils.
package com.bytedance.common.utility;

public final class ClassBoundAdapter {
  private ClassBoundAdapter() {}

  public static boolean isEmpty(String s) {
    return StringUtils.isEmpty(s);
  }
}
