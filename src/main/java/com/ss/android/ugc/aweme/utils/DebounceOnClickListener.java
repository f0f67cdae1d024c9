/*
 * Passes a click to doClick only when the interval has passed since the last click that went
 * through, and dropped clicks do not move that time. Example at 500 ms: clicks at 1000, 1300 and
 * 1600 pass, drop, pass.
 */
package com.ss.android.ugc.aweme.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 点击间隔小于给定毫秒数时忽略这次点击
 */
public abstract class DebounceOnClickListener implements View.OnClickListener {
    private final long intervalMs;
    private long lastClickTime;

    public DebounceOnClickListener(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMs) {
            return;
        }
        lastClickTime = now;
        doClick(v);
    }

    public abstract void doClick(View view);
}
