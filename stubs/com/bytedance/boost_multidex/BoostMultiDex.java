// Stand-in for the multidex loader: everything is on one class path here, so there is nothing to install.
package com.bytedance.boost_multidex;

import android.content.Context;
import android.util.Log;

public class BoostMultiDex {
    public static void install(Context context) {
        Log.d("BoostMultiDex", "install: single class path, nothing to load");
    }
}
