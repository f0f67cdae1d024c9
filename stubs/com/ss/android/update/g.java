// Stand-in for the update SDK's force-exit callback: called when a forced update is refused.
package com.ss.android.update;

import android.content.Context;

public interface g {
    void a(Context context);
}
