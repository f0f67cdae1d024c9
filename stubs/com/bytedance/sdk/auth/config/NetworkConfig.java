// Stand-in for the sign-in SDK's network setting: whether passport URLs use http rather than https.
package com.bytedance.sdk.auth.config;

public class NetworkConfig {
    private final boolean useHttp;

    public NetworkConfig(boolean useHttp) {
        this.useHttp = useHttp;
    }

    public boolean useHttp() {
        return useHttp;
    }
}
