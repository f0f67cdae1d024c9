// Stand-in for the UI kit's base fragment: an androidx Fragment.
package com.bytedance.ies.uikit.base;

import androidx.fragment.app.Fragment;

public abstract class AbsFragment extends Fragment {
}
