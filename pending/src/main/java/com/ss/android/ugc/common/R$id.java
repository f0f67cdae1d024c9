package com.ss.android.ugc.common;

/**
 * Constant view ids; the values match the lib module's id class one for one, so both name the same
 * views.
 */
final class id {


  public static final int icon = 0x7f0a029e;

  public static final int line1 = 0x7f0a0328;

  public static final int line3 = 0x7f0a0329;

  public static final int status_bar_latest_event_content = 0x7f0a04e5;


  public static final int text = 0x7f0a0555;

  public static final int title = 0x7f0a0577;

  private id() {
  }
}
