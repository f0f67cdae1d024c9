package com.ss.android.ugc.common.component.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bytedance.ies.uikit.base.AbsActivity;

/** A part of an activity that receives the activity's lifecycle from ComponentActivity. */
public interface ActivityComponent {
    void onCreate(AbsActivity activity, Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
