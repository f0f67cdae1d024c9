// Stand-in for the SDK's activity delegate (swipe-back helper, plain): holds its activity and callbacks.
package com.ss.android.ugc.aweme.base.utils;

import android.app.Activity;

public class ActivityDelegate {
  public interface ActivityCallbacks {
    boolean isDragEnabled();

    void onDragStateChanged(int type, android.view.View view);

    boolean shouldInterceptDrag(android.view.View drawView, android.view.View triggerView, float downX);
  }

  private final Activity activity;
  private ActivityCallbacks callbacks;

  public ActivityDelegate(Activity activity) {
    this.activity = activity;
  }

  public void init() {
  }

  public void setCallbacks(ActivityCallbacks callbacks) {
    this.callbacks = callbacks;
  }
}
