// Stand-in for the SDK's base activity: an AppCompatActivity whose transitions can be overridden.
package com.ss.android.sdk.activity;

import androidx.appcompat.app.AppCompatActivity;

public class SSActivity extends AppCompatActivity {
  public void overrideTransition(int enterAnim, int exitAnim) {
    overridePendingTransition(enterAnim, exitAnim);
  }
}
