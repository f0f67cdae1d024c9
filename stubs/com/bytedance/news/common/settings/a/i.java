// Stand-in for the settings SDK's process check: settings are fetched in the main process only.
package com.bytedance.news.common.settings.a;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.util.ProcessUtils;

public final class i {
    private i() {
    }

    public static boolean a(Context context) {
        return ProcessUtils.isMainProcess(context);
    }
}
