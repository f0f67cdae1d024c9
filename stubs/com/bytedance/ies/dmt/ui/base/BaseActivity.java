// Stand-in for the UI kit's base activity: an AppCompatActivity with a display mode (0 night, 1 day).
package com.bytedance.ies.dmt.ui.base;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
  public int getMode() {
    return 1;
  }
}
