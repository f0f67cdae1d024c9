// Stand-in for the UI kit's title bar click listener.
package com.bytedance.ies.dmt.ui.titlebar.listener;

import android.view.View;

public interface OnTitleBarClickListener {
  void onBackClick(View view);

  void onEndBtnClick(View view);
}
