// Stand-in for the UI kit's fragment pager adapter: androidx's FragmentPagerAdapter.
package com.bytedance.ies.uikit.viewpager;

import androidx.fragment.app.FragmentManager;

public abstract class FragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
  public FragmentPagerAdapter(FragmentManager fm) {
    super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
  }
}
