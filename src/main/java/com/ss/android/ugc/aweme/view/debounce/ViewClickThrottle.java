/*
 * Tells whether a click on a view falls within a time window of the last accepted click on that
 * view. It keeps one timestamp per view in a weak map, so views can still be garbage-collected.
 */
package com.ss.android.ugc.aweme.view.debounce;

import android.view.View;

import java.util.WeakHashMap;

public class ViewClickThrottle {

    private static final WeakHashMap<View, Long> clickTimes = new WeakHashMap<>();

    public static void clearAll() {
        clickTimes.clear();
    }

    public static boolean isDoubleClick(View view) {
        return isDoubleClick(view, 1200L);
    }


    public static boolean isDoubleClick(View view, long interOfDoubleClick) {
        if (view == null)
            return false;
        Long prev = clickTimes.get(view);
        // Monotonic milliseconds, so wall-clock changes do not affect the interval.
        long curr = System.nanoTime() / 1000000;
        if (prev == null) {
            clickTimes.put(view, curr);
            return false;
        }
        // The stored time is updated only for accepted clicks, so the window counts from the last
        // accepted one: with 1200 ms, clicks at t, t+1100 and t+1201 return false, true, false.
        boolean isDouble = (curr - prev) <= interOfDoubleClick;
        if (!isDouble) {
            clickTimes.put(view, curr);
        }
        return isDouble;
    }
}
