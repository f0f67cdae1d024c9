// Stand-in for the push SDK's base config: app info, push host and debug flag.
package com.bytedance.push.config;

import com.bytedance.push.PushAppInfo;

public class PushBaseConfiguration {
    public final PushAppInfo appInfo;
    public final String host;
    public final boolean debug;

    public PushBaseConfiguration(PushAppInfo appInfo, String host, boolean debug) {
        this.appInfo = appInfo;
        this.host = host;
        this.debug = debug;
    }
}
