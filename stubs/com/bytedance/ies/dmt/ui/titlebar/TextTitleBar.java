// Stand-in for the UI kit's text title bar: a back button and a centred title, with a click listener.
package com.bytedance.ies.dmt.ui.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.bytedance.ies.dmt.ui.titlebar.listener.OnTitleBarClickListener;

public class TextTitleBar extends FrameLayout {
  private final ImageView backBtn;
  private final TextView titleView;
  private OnTitleBarClickListener listener;

  public TextTitleBar(Context context) {
    this(context, null);
  }

  public TextTitleBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TextTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    int size = (int) (44 * getResources().getDisplayMetrics().density);
    backBtn = new ImageView(context);
    backBtn.setContentDescription("back");
    backBtn.setScaleType(ImageView.ScaleType.CENTER);
    addView(backBtn, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
    titleView = new TextView(context);
    titleView.setTextSize(17);
    addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    backBtn.setOnClickListener(v -> {
      if (listener != null) listener.onBackClick(v);
    });
  }

  public ImageView getBackBtn() {
    return backBtn;
  }

  public TextView getTitleView() {
    return titleView;
  }

  public void setTitle(CharSequence title) {
    titleView.setText(title);
  }

  public void setUseBackIcon(boolean use) {
    backBtn.setVisibility(use ? VISIBLE : GONE);
  }

  public void setOnTitleBarClickListener(OnTitleBarClickListener listener) {
    this.listener = listener;
  }
}
