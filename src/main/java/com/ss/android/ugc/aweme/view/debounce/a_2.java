package com.ss.android.ugc.aweme.view.debounce;

import android.view.View;

/**
 * The click throttle under its short name: a(view) is true for a repeat click within the window.
 */
public class a_2 {
    public static boolean a(View view) {
        return ViewClickThrottle.isDoubleClick(view);
    }

    public static boolean a(View view, long interOfDoubleClick) {
        return ViewClickThrottle.isDoubleClick(view, interOfDoubleClick);
    }
}
