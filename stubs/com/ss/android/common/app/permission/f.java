// Stand-in for the permission helper: asks for the permissions, then reports all granted or the first one denied.
package com.ss.android.common.app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

public final class f {
    private static final f INSTANCE = new f();

    private f() {
    }

    public static f b() {
        return INSTANCE;
    }

    public void a(Activity activity, String[] permissions, g callback) {
        com.ss.android.ugc.aweme.j.b_2.a(activity, permissions, (asked, grantResults) -> {
            if (callback == null) return;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    callback.a(asked[i]);
                    return;
                }
            }
            callback.a();
        });
    }
}
