// Stand-in for the security SDK's manager of one app id: keeps the ids and mode it is told; reports are only logged.
package com.bytedance.mobsec.metasec.ml;

import android.util.Log;

public class b_2 {
    private final String aid;
    private volatile int mode;
    private volatile String deviceId;
    private volatile String installId;

    b_2(String aid) {
        this.aid = aid;
    }

    /** Sets how many device params may be collected. */
    public void a(int mode) {
        this.mode = mode;
    }

    /** Reports a scene. */
    public void a(String scene) {
        Log.d("MetaSec", "report " + scene + " for " + aid);
    }

    public void b(String deviceId) {
        this.deviceId = deviceId;
    }

    public void c(String installId) {
        this.installId = installId;
    }
}
