// Stand-in for the message SDK's config source: the channel comes from the manifest's "CHANNEL" meta-data.
package com.ss.android.message.util;

import android.content.Context;

import com.bytedance.channel.ChannelReader;
import com.bytedance.common.config.SdkConfig;

public class SdkConfigProvider {
    public static SdkConfig getSdkConfig(Context context) {
        return new SdkConfig(ChannelReader.getChannel(context));
    }
}
