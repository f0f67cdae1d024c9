// Stand-in for the SDK's count formatter: hands on to the app's own CountFormatter.
package com.ss.android.ugc.aweme.format;

public final class CountFormatter {
  private CountFormatter() {}

  public static String formatCount(long count) {
    return com.bytedance.mivezo.uikits.utils.CountFormatter.INSTANCE.formatCount(count);
  }

  public static String format(long count) {
    return formatCount(count);
  }

  public static String format(Integer count) {
    return formatCount(count == null ? 0 : count);
  }
}
