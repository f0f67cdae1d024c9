// Stand-in for the SDK's base fragment: an androidx Fragment.
package com.ss.android.ugc.aweme.base.fragment;

import androidx.fragment.app.Fragment;

public abstract class AmeBaseFragment extends Fragment {
}
