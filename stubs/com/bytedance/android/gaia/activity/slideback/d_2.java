// Stand-in for the activity SDK's slide-back helper of one activity: swipe-to-go-back is not offered here.
package com.bytedance.android.gaia.activity.slideback;

import androidx.appcompat.app.AppCompatActivity;

public class d_2 {
    private final AppCompatActivity activity;

    public d_2(AppCompatActivity activity) {
        this.activity = activity;
    }
}
