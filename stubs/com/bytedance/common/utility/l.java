// Stand-in for the utility SDK's string helper (shortened name).
package com.bytedance.common.utility;

public final class l {
  private l() {}

  /** whether the string is null or empty */
  public static boolean a(String s) {
    return s == null || s.length() == 0;
  }
}
