// Stand-in for the push starter's switches: the Application.onCreate hook is off.
package com.bytedance.push.starter;

public class PushStarterConfig {
    public static boolean hookEnabled = false;
}
