// Stand-in for the push starter's check: a start by the push channel alone never happens here, so startup always continues.
package com.bytedance.push.q;

import android.app.Application;

public class a_2 {
    public static boolean a(Application application) {
        return true;
    }
}
