// Stand-in for the UI kit's base activity: an AppCompatActivity that sets its status bar colour on create and tells whether it is still usable.
package com.bytedance.ies.uikit.base;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

public abstract class AbsActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStatusBarColor();
  }

  /** Whether the activity is still usable (not finishing or destroyed). */
  public boolean isViewValid() {
    return !isFinishing() && !isDestroyed();
  }

  /** Subclasses colour the status bar here; the base leaves it as the theme has it. */
  protected void setStatusBarColor() {
  }
}
