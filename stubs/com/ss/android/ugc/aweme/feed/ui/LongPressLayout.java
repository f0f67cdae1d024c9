// Stand-in for the SDK's long-press layout: a FrameLayout that shows every touch to its tap listener first
// and takes the gestures that reach it, so the up that ends a tap comes to it too.
package com.ss.android.ugc.aweme.feed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class LongPressLayout extends FrameLayout {
  private OnTouchListener tapListener;

  public LongPressLayout(Context context) {
    super(context);
  }

  public LongPressLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LongPressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setTapListener(OnTouchListener listener) {
    tapListener = listener;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    boolean handled = tapListener != null && tapListener.onTouch(this, ev);
    return super.dispatchTouchEvent(ev) || handled;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    return true;
  }
}
