// Stand-in for the router SDK's intent guard by another named face (see IntentProxy).
package com.bytedance.router;

import android.content.Intent;

public final class RouterIntentHelper {
    private RouterIntentHelper() {
    }

    public static boolean isWrapped(Intent intent) {
        return IntentProxy.isProxied(intent);
    }

    public static Intent wrap(Intent intent) {
        return IntentProxy.proxy(intent);
    }
}
