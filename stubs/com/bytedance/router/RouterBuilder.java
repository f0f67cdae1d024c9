// Stand-in for the router SDK's entry point by another named face.
package com.bytedance.router;

import android.content.Context;

public final class RouterBuilder {
    private RouterBuilder() {
    }

    public static g build(Context context, String url) {
        return h.a(context, url);
    }
}
