// Stand-in for the hybrid element SDK's text helper.
package com.bytedance.ies.xelement;

public final class XTextUtils {
  private XTextUtils() {}

  public static boolean isNotEmpty(CharSequence s) {
    return s != null && s.length() > 0;
  }

  public static boolean hasText(CharSequence s) {
    return s != null && s.toString().trim().length() > 0;
  }

  public static boolean isValid(CharSequence s) {
    return hasText(s);
  }
}
