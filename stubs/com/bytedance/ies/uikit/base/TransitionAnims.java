// Stand-in for the UI kit's activity transition animations: the platform fades.
package com.bytedance.ies.uikit.base;

public final class TransitionAnims {
  public static int openEnterAnim = android.R.anim.fade_in;
  public static int openExitAnim = android.R.anim.fade_out;
  public static int closeEnterAnim = android.R.anim.fade_in;
  public static int closeExitAnim = android.R.anim.fade_out;

  private TransitionAnims() {}
}
