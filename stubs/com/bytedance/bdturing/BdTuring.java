// Stand-in for the captcha SDK: there is no captcha page here, so a verify request is answered as passed at once.
package com.bytedance.bdturing;

import android.app.Activity;
import android.util.Log;

import com.bytedance.bdturing.g.a.a_2;

public class BdTuring {
    private static final BdTuring INSTANCE = new BdTuring();
    private volatile c_2 config;

    public static BdTuring getInstance() {
        return INSTANCE;
    }

    public BdTuring a(c_2 config) {
        this.config = config;
        return this;
    }

    public c_2 b() {
        return config;
    }

    public void a(Activity activity, a_2 request, b_2 callback) {
        Log.d("BdTuring", "verify " + request.getClass().getSimpleName() + ": no captcha here, passed");
        if (callback != null) {
            callback.a(0, null);
        }
    }
}
