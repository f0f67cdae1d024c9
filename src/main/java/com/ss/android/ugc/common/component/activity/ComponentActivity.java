/*
 * Forwards the activity's lifecycle callbacks to components that a subclass supplies in a
 * SparseArray keyed by int. onCreate fetches the array from registerComponents before calling the
 * superclass, then hands each component the activity and saved state. Every later callback loops
 * over the array with valueAt, which visits components in ascending key order. Most callbacks run
 * super first and the components after; onDestroy reverses this, notifying components, then
 * emptying and dropping the array, and only then calling super.
 */
package com.ss.android.ugc.common.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.bytedance.ies.uikit.base.AbsActivity;

/** 使用了Component的Activity，将生命周期分发给Component */
public abstract class ComponentActivity extends AbsActivity {
  /**
   * Assigned in onCreate and set to null in onDestroy; each dispatch loop dereferences it, so
   * every forwarded callback relies on onCreate having run first.
   */
  private SparseArray<ActivityComponent> mComponents;

  public SparseArray<ActivityComponent> getComponents() {
    return mComponents;
  }

  @Override
  protected void onPause() {
    super.onPause();
    for (int i = 0; i < mComponents.size(); i++) {
      mComponents.valueAt(i).onPause();
    }
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    for (int i = 0; i < mComponents.size(); i++) {
      mComponents.valueAt(i).onRestart();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    for (int i = 0; i < mComponents.size(); i++) {
      mComponents.valueAt(i).onResume();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    for (int i = 0; i < mComponents.size(); i++) {
      mComponents.valueAt(i).onStart();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    for (int i = 0; i < mComponents.size(); i++) {
      mComponents.valueAt(i).onStop();
    }
  }

  @Override
  protected void onDestroy() {
    // Components are told of destruction while the superclass is still intact; clearing the array
    // afterwards leaves the activity holding no component references.
    for (int i = 0; i < mComponents.size(); i++) {
      mComponents.valueAt(i).onDestroy();
    }
    if (mComponents != null) {
      mComponents.clear();
      mComponents = null;
    }
    super.onDestroy();
  }

  /**
   * Returns the same component as getComponentAt, typed as Object.
   */
  public Object getComponent(int index) {
    return getComponentAt(index);
  }

  /**
   * The argument is a SparseArray key, not a position: with components stored under keys 3 and 7,
   * get(1) returns null.
   */
  public ActivityComponent getComponentAt(int index) {
    return mComponents.get(index);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    for (int i = 0; i < mComponents.size(); i++) {
      mComponents.valueAt(i).onNewIntent(intent);
    }
  }

  @Override
  protected void onCreate(Bundle bundle) {
    // The array is obtained before super.onCreate, as the registerComponents contract states, but
    // components receive onCreate only after the superclass has returned.
    mComponents = registerComponents();
    super.onCreate(bundle);
    for (int i = 0; i < mComponents.size(); i++) {
      mComponents.valueAt(i).onCreate(this, bundle);
    }
  }

  /** 注册组件，在super.onCreate之前调用 */
  @NonNull
  public abstract SparseArray<ActivityComponent> registerComponents();

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    for (int i = 0; i < mComponents.size(); i++) {
      mComponents.valueAt(i).onActivityResult(requestCode, resultCode, data);
    }
  }
}
