package com.ss.android.ugc.lib;

/**
 * Same id values as the common module's id class, so lookups from either find the same views.
 */
final class id {
  public static final int icon=0x7f0a029e;
  public static final int line1=0x7f0a0328;
  public static final int line3=0x7f0a0329;
  public static final int text=0x7f0a0555;
  public static final int title=0x7f0a0577;

  private id() {}
}
