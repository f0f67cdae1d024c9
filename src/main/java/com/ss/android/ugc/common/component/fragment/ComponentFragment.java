/*
 * Hosts FragmentComponent objects and drives them from the fragment's lifecycle. onAttach builds a
 * fresh array with createComponents and attaches every component to the activity and this fragment
 * before super.onAttach, so components hold their references before any other callback arrives.
 * Later callbacks are passed to each component in ascending key order, mostly after super;
 * onDestroy and onDetach notify components first. onDetach then empties and nulls the array, so a
 * later attach starts with a new set. onViewCreated and onDestroyView are not dispatched by this
 * class, and onCreateView only delegates to the superclass.
 */
package com.ss.android.ugc.common.component.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.ies.uikit.base.AbsFragment;

/**
 * 通用Fragment
 */

public abstract class ComponentFragment extends AbsFragment {
  /**
   * Exists from onAttach until onDetach; each dispatch loop dereferences it, so forwarding relies
   * on onAttach having run.
   */
  private SparseArray<FragmentComponent> components;

  public SparseArray<FragmentComponent> getComponents() {
    return components;
  }

  /**
   * Components see onDestroy before the superclass handles it.
   */
  @Override public void onDestroy() {
    for (int i = 0; i < components.size(); i++) {
      components.valueAt(i).onDestroy();
    }
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    for (int i = 0; i < components.size(); i++) {
      components.valueAt(i).onPause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    for (int i = 0; i < components.size(); i++) {
      components.valueAt(i).onResume();
    }
  }

  @Override public void onStart() {
    super.onStart();
    for (int i = 0; i < components.size(); i++) {
      components.valueAt(i).onStart();
    }
  }

  @Override public void onStop() {
    super.onStop();
    for (int i = 0; i < components.size(); i++) {
      components.valueAt(i).onStop();
    }
  }

  @Override
  public void onDetach() {
    // Components receive onDetach first, which in BaseFragmentComponent drops its activity; then
    // the array is emptied and nulled, and only then does the superclass detach.
    for (int i = 0; i < components.size(); i++) {
      components.valueAt(i).onDetach();
    }
    if (components != null) {
      components.clear();
      components = null;
    }
    super.onDetach();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    for (int i = 0; i < components.size(); i++) {
      components.valueAt(i).onConfigurationChanged(newConfig);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    for (int i = 0; i < components.size(); i++) {
      components.valueAt(i).onCreate(savedInstanceState);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Components write into the same Bundle after the superclass, so their entries sit alongside
    // the ones the superclass saved.
    super.onSaveInstanceState(outState);
    for (int i = 0; i < components.size(); i++) {
      components.valueAt(i).onSaveInstanceState(outState);
    }
  }

  @Override public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    for (int i = 0; i < components.size(); i++) {
      components.valueAt(i).onViewStateRestored(savedInstanceState);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    // A new array replaces any earlier one on every attach, and attach is called on each component
    // before super.onAttach.
    components = createComponents();
    for (int i = 0; i < components.size(); i++) {
      components.valueAt(i).attach(activity, this);
    }
    super.onAttach(activity);
  }

  /**
   * Only delegates; components play no part in building the view here.
   */
  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @NonNull public abstract SparseArray<FragmentComponent> createComponents();
}
