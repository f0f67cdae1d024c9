// Stand-in for the base kit's fixed-ratio frame: measures its height as width / (width:height ratio).
package com.ss.android.ugc.aweme.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FixedRatioFrameLayout extends FrameLayout {
  private float whRatio;

  public FixedRatioFrameLayout(Context context) {
    this(context, null);
  }

  public FixedRatioFrameLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FixedRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setWhRatio(float ratio) {
    whRatio = ratio;
    requestLayout();
  }

  public float getWhRatio() {
    return whRatio;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (whRatio > 0f) {
      int width = View.MeasureSpec.getSize(widthMeasureSpec);
      int height = (int) (width / whRatio);
      heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
