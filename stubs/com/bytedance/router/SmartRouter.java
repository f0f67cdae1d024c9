// Stand-in for the router SDK's entry point by its named face.
package com.bytedance.router;

import android.content.Context;

public final class SmartRouter {
    private SmartRouter() {
    }

    public static g buildRoute(Context context, String url) {
        return h.a(context, url);
    }
}
