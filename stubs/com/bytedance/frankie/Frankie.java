// Stand-in for the hot-fix SDK: keeps its config; no patch is ever fetched or loaded here (the patch proxy answers that no patch applies).
package com.bytedance.frankie;

import android.util.Log;

public class Frankie {
    private static final Frankie INSTANCE = new Frankie();
    private volatile IFrankieConfig config;

    public static Frankie getInstance() {
        return INSTANCE;
    }

    public void init(IFrankieConfig config) {
        this.config = config;
    }

    public void loadRemotePatch() {
        Log.d("Frankie", "no remote patches: hot fixes are not applied here");
    }
}
