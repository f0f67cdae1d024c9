// Stand-in for the network SDK's per-request timeouts (milliseconds), passed as a call's extra info.
package com.bytedance.ttnet.config;

public class TimeoutConfig {
    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;
}
