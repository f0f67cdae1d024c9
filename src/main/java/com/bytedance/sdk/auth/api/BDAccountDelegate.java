// Stand-in for the sign-in SDK's account state: whether a user is logged in, and their phone number.
package com.bytedance.sdk.auth.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the login flag and phone number in one private SharedPreferences file behind a single
 * process-wide instance.
 */
public class BDAccountDelegate {
    private static final String KEY_LOGGED_IN = "logged_in";
    private static BDAccountDelegate sInstance;
    private final SharedPreferences prefs;

    private BDAccountDelegate(Context context) {
        // Takes the application context, so the singleton holds no Activity given to instance.
        prefs = context.getApplicationContext().getSharedPreferences(com.bytedance.sdk.a.c.d_2.PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized BDAccountDelegate instance(Context context) {
        // Only the first caller's context is used, and later calls return the same object.
        if (sInstance == null) {
            sInstance = new BDAccountDelegate(context);
        }
        return sInstance;
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean(KEY_LOGGED_IN, false);
    }

    public void setLoggedIn(boolean loggedIn) {
        SharedPreferences.Editor editor = prefs.edit().putBoolean(KEY_LOGGED_IN, loggedIn);
        // A logout also removes the stored mobile number in the same edit, so both changes are
        // applied together.
        if (!loggedIn) {
            editor.remove(com.bytedance.sdk.a.c.d_2.KEY_MOBILE);
        }
        editor.apply();
    }

    public String getUserMobile() {
        // Gives an empty string when no number is stored, which includes after a logout.
        return prefs.getString(com.bytedance.sdk.a.c.d_2.KEY_MOBILE, "");
    }
}
