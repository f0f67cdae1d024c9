// Stand-in for the UI kit's RTL-aware view pager: androidx's ViewPager.
package dmt.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

public class DmtRtlViewPager extends ViewPager {
  public DmtRtlViewPager(Context context) {
    super(context);
  }

  public DmtRtlViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
