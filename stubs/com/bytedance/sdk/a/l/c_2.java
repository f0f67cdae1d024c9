// Stand-in for the sign-in SDK's host callbacks: the host is told of a signed-in session and of
// the SDK's events.
package com.bytedance.sdk.a.l;

import org.json.JSONObject;

public abstract class c_2 {
    public abstract void a(long userId, String sessionKey);

    public abstract void a(String event, JSONObject params);
}
