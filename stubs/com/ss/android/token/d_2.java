// Stand-in for the session-token SDK: keeps the token config; no token has been issued to this install, so the token is empty.
package com.ss.android.token;

import android.content.Context;

public class d_2 {
    private static volatile b_2 sConfig;

    public static void a(Context context, b_2 config) {
        sConfig = config;
    }

    /** The current session token. */
    public static String a() {
        return "";
    }
}
