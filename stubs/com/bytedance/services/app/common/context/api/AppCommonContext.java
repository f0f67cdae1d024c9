// Stand-in for the common app-context service: the app's ids, versions and context as SDKs ask for them.
package com.bytedance.services.app.common.context.api;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

public interface AppCommonContext extends IService {
    Context getContext();

    int getAid();

    String getSdkAppId();

    String getAppName();

    String getStringAppName();

    String getChannel();

    String getTweakedChannel();

    String getDeviceId();

    String getVersion();

    int getVersionCode();

    int getUpdateVersionCode();

    String getManifestVersion();

    int getManifestVersionCode();

    String getFeedbackAppKey();

    String getAbClient();

    String getAbFeature();

    long getAbFlag();

    String getAbGroup();

    String getAbVersion();
}
