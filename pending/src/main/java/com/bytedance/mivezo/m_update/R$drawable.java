package com.bytedance.mivezo.m_update;

/**
 * Drawable resource ids. The private constructor means the class is never instantiated.
 */
public final class R$drawable {
  public static final int status_icon = 2131231640;
  
  public static final int status_icon_l = 2131231641;
  
  private R$drawable() {}
}
