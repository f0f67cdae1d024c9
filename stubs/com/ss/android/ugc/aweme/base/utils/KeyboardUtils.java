// Stand-in for the SDK's keyboard helper: shows and hides the soft keyboard through InputMethodManager and remembers its height.
package com.ss.android.ugc.aweme.base.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {
  private static int keyboardHeight;

  private KeyboardUtils() {}

  private static InputMethodManager imm(View view) {
    return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
  }

  public static void showKeyboard(View view) {
    if (view == null) return;
    view.requestFocus();
    InputMethodManager imm = imm(view);
    if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
  }

  public static void hideKeyboard(View view) {
    if (view == null) return;
    InputMethodManager imm = imm(view);
    if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  public static void openKeyboard(View view) {
    showKeyboard(view);
  }

  public static void dismissKeyboard(View view) {
    hideKeyboard(view);
  }

  /** show */
  public static void a(View view) {
    showKeyboard(view);
  }

  /** show */
  public static void b(View view) {
    showKeyboard(view);
  }

  /** hide */
  public static void c(View view) {
    hideKeyboard(view);
  }

  public static void saveKeyboardHeight(int height) {
    keyboardHeight = height;
  }

  public static int getKeyboardHeight() {
    return keyboardHeight;
  }

  /** the remembered keyboard height */
  public static int a() {
    return keyboardHeight;
  }
}
