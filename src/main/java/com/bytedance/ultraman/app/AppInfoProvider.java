/*
 * Read-only contract for the app's identity: aid, name, channel, version values from meta-data and
 * from the package manager, and debug and test flags.
 */
package com.bytedance.ultraman.app;

import com.bytedance.news.common.service.manager.IService;

public interface AppInfoProvider extends IService {
    String getAid();

    String getAppName();

    String getBuildVersion();

    String getChannel();

    String getManifestVersionCode();

    String getManifestVersionName();

    String getUpdateVersionCode();

    String getVersionCode();

    String getVersionName();

    boolean isApkDebuggable();

    boolean isLocalTest();
}
