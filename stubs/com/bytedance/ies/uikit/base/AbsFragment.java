// Stand-in for the UI kit's base fragment: an androidx Fragment that tells whether its view is usable.
package com.bytedance.ies.uikit.base;

import androidx.fragment.app.Fragment;

public abstract class AbsFragment extends Fragment {
  /** Whether the fragment is added, has its view and is not detached. */
  public boolean isViewValid() {
    return isAdded() && getView() != null && !isDetached();
  }
}
