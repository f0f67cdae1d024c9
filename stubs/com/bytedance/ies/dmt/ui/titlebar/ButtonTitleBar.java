// Stand-in for the UI kit's button title bar: a start (back) button, a centred title and an end text button.
package com.bytedance.ies.dmt.ui.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class ButtonTitleBar extends FrameLayout {
  private final ImageView startBtn;
  private final TextView titleView;
  private final TextView endBtn;

  public ButtonTitleBar(Context context) {
    this(context, null);
  }

  public ButtonTitleBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ButtonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    int size = (int) (44 * getResources().getDisplayMetrics().density);
    startBtn = new ImageView(context);
    startBtn.setContentDescription("back");
    startBtn.setScaleType(ImageView.ScaleType.CENTER);
    addView(startBtn, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
    titleView = new TextView(context);
    titleView.setTextSize(17);
    addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    endBtn = new TextView(context);
    endBtn.setGravity(Gravity.CENTER);
    addView(endBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.END | Gravity.CENTER_VERTICAL));
  }

  public ImageView getStartBtn() {
    return startBtn;
  }

  public TextView getTitleView() {
    return titleView;
  }

  public TextView getEndBtn() {
    return endBtn;
  }

  public void setTitle(CharSequence title) {
    titleView.setText(title);
  }
}
