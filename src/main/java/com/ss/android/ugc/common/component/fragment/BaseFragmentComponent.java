/*
 * Gives FragmentComponent implementations empty lifecycle methods plus storage for the host
 * activity and fragment, so a subclass overrides only the callbacks it needs. attach stores both
 * references; onDetach clears only the activity, so getActivity2 and getContext return null
 * afterwards while getFragment still returns the fragment.
 */
package com.ss.android.ugc.common.component.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 基础的FragmentComponent，未实现的生命周期方法都是空实现
 */

public abstract class BaseFragmentComponent implements FragmentComponent {
  /**
   * Set by attach and cleared by onDetach; it is also what getContext hands out as the Context.
   */
  private Activity activity;
  private Fragment fragment;

  public Activity getActivity2() {
    return activity;
  }

  public Context getContext() {
    return activity;
  }

  public Fragment getFragment() {
    return fragment;
  }

  @Override public void onStart() {

  }

  /**
   * Subclasses overriding onDetach need to call super, or the activity reference outlives
   * detachment.
   */
  @Override public void onDetach() {
    activity = null;
  }

  @Override public void attach(Activity activity, Fragment fragment) {
    this.activity = activity;
    this.fragment = fragment;
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {

  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {

  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

  }

  @Override public void onViewStateRestored(Bundle savedInstanceState) {

  }

  @Override public void onSaveInstanceState(Bundle outState) {

  }

  @Override public void onResume() {

  }

  @Override public void onPause() {

  }

  @Override public void onDestroy() {

  }

  @Override public void onDestroyView() {

  }

  @Override public void onStop() {

  }
}
