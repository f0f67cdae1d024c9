// Stand-in for the message SDK's config: the app's channel.
package com.bytedance.common.config;

public class SdkConfig {
    public String channel;

    public SdkConfig(String channel) {
        this.channel = channel;
    }
}
