// Stand-in for the tracker's session: the signed-in user id and the id of the running session.
package com.bytedance.applog.engine;

import java.util.UUID;

public class Session {
    public static volatile long sUserId;

    private static volatile String sSessionId = "";

    static String start() {
        sSessionId = UUID.randomUUID().toString();
        return sSessionId;
    }

    static String current() {
        return sSessionId;
    }
}
