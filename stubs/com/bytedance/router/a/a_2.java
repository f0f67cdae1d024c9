// Stand-in for the router SDK's route interceptor.
package com.bytedance.router.a;

import android.content.Context;

import com.bytedance.router.b_2;

public interface a_2 {
    /** Whether this interceptor wants to look at the route. */
    boolean a(b_2 routeIntent);

    /** Returns true when it handled the route, so the router opens nothing itself. */
    boolean a(Context context, b_2 routeIntent);
}
