// Stand-in for the update SDK's service: version check, state of the newer version and its download.
package com.ss.android.update;

import com.bytedance.news.common.service.manager.IService;

import java.io.File;

public interface UpdateService extends IService {
    void checkUpdate(int source, j listener, boolean auto);

    void removeUpdateStatusListener(j listener);

    void exitUpdate();

    boolean isCurrentVersionOut();

    boolean isRealCurrentVersionOut();

    boolean isForceUpdate();

    boolean isShowUpdateDialog();

    boolean isClientStrategyEnable();

    boolean needPreDownload();

    void startPreDownload();

    File getUpdateReadyApk();

    int getVersionCode();

    int getLatency();

    int getPreDownloadDelayDays();

    int getPreDownloadDelaySecond();

    String getDownloadingUrl();
}
