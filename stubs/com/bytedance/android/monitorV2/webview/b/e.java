// Stand-in for the hybrid monitor: told how long a blank-screen check took and what it found
// (1 blank, 2 normal, anything else a failed check).
package com.bytedance.android.monitorV2.webview.b;

import android.view.View;

public interface e {
    void a(View view, long costTime);

    void a(View view, int blankState);
}
