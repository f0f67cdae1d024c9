// Stand-in for the router SDK's route request: the intent that a route will start.
package com.bytedance.router;

import android.content.Intent;

public class RouteRequest {
    final Intent intent;

    RouteRequest(Intent intent) {
        this.intent = intent;
    }

    public Intent toIntent() {
        return intent;
    }
}
