/*
 * Holds the activity given to onCreate until onDestroy, so getActivity is null before onCreate and
 * after onDestroy. A subclass that overrides either of these must call super, or the reference is
 * never set or never cleared.
 */
package com.ss.android.ugc.common.component.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bytedance.ies.uikit.base.AbsActivity;

/** An ActivityComponent that keeps its activity and does nothing in each callback. */
public abstract class BaseActivityComponent implements ActivityComponent {
    private AbsActivity activity;

    public AbsActivity getActivity() {
        return activity;
    }

    @Override
    public void onCreate(AbsActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // Drops the reference so the component does not keep the destroyed activity.
        activity = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
