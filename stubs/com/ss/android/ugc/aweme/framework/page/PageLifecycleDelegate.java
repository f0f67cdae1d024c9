// Stand-in for the SDK's page message helper: shows a page's short messages as toasts.
package com.ss.android.ugc.aweme.framework.page;

import android.app.Activity;
import android.widget.Toast;

public class PageLifecycleDelegate {
  private final Activity activity;
  private Toast current;

  public PageLifecycleDelegate(Activity activity) {
    this.activity = activity;
  }

  public void setRestored(boolean restored) {
  }

  public void showMessage(int category, String tag) {
    show(tag);
  }

  public void showMessage(int category, String tag, int resCategory, int resTag) {
    show(resTag != 0 ? activity.getString(resTag) : tag);
  }

  private void show(String text) {
    if (text == null || text.isEmpty() || activity.isFinishing()) return;
    dismissMessage();
    current = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
    current.show();
  }

  public void dismissMessage() {
    if (current != null) current.cancel();
    current = null;
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onDestroy() {
    dismissMessage();
  }
}
