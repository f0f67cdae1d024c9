// Stand-in for the hot-fix SDK's config: the app's ids and how a patch request is sent.
package com.bytedance.frankie;

import android.app.Application;

import java.io.IOException;

public interface IFrankieConfig {
    Application getApplication();

    String getAppId();

    String getChannel();

    String getDeviceId();

    String getUpdateVersionCode();

    boolean isMainProcess();

    String executePatchRequest(int code, String pluginConfigServerUrl, byte[] localPatchInfoBytes,
                               String contentType) throws IOException;
}
