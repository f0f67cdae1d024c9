/*
 * Contract for a unit of logic that runs inside a ComponentFragment. The host calls attach first,
 * passing the activity and the fragment, and then calls the lifecycle methods that mirror the
 * fragment's own callbacks. BaseFragmentComponent implements every method as empty.
 */
package com.ss.android.ugc.common.component.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment内的组件
 */

public interface FragmentComponent {

  void onStart();

  void onDetach();

  void attach(Activity activity, Fragment fragment);

  void onConfigurationChanged(Configuration newConfig);

  void onCreate(@Nullable Bundle savedInstanceState);

  void onViewCreated(View view, @Nullable Bundle savedInstanceState);

  void onViewStateRestored(Bundle savedInstanceState);

  void onSaveInstanceState(Bundle outState);

  void onResume();

  void onPause();

  void onDestroy();

  void onDestroyView();

  void onStop();

}
