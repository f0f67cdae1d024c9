// Stand-in for the account SDK's entry: takes the app's account config and the app's account-event callback.
package com.ss.android.account;

import java.util.concurrent.CopyOnWriteArrayList;

public class f {
    private static final CopyOnWriteArrayList<a_3> sCallbacks = new CopyOnWriteArrayList<>();

    /** Told of account events (login, logout, ...). */
    public interface a_3 {
        void a(String event);
    }

    public static void a(com.ss.android.a_2 config) {
        TTAccountInit.init(config);
    }

    public static void a(a_3 callback) {
        sCallbacks.addIfAbsent(callback);
    }
}
