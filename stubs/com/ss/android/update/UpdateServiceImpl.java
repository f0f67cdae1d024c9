// Stand-in for the update SDK's service: everything is kept by UpdateHelper.
package com.ss.android.update;

import java.io.File;

public class UpdateServiceImpl implements UpdateService {
    private final UpdateHelper helper = UpdateHelper.getInstance();

    @Override
    public void checkUpdate(int source, j listener, boolean auto) {
        helper.check(listener, auto);
    }

    @Override
    public void removeUpdateStatusListener(j listener) {
        helper.removeListener(listener);
    }

    @Override
    public void exitUpdate() {
        helper.cancelDownload();
    }

    @Override
    public boolean isCurrentVersionOut() {
        return helper.m();
    }

    /** Asks the server on the calling thread (callers run it off the main thread). */
    @Override
    public boolean isRealCurrentVersionOut() {
        return helper.fetch(false) == 1;
    }

    @Override
    public boolean isForceUpdate() {
        return helper.p();
    }

    @Override
    public boolean isShowUpdateDialog() {
        return helper.m();
    }

    /** The server's local show/pre-download strategy is not used here. */
    @Override
    public boolean isClientStrategyEnable() {
        return false;
    }

    @Override
    public boolean needPreDownload() {
        return false;
    }

    @Override
    public void startPreDownload() {
        helper.K();
    }

    @Override
    public File getUpdateReadyApk() {
        return helper.z();
    }

    @Override
    public int getVersionCode() {
        return helper.e();
    }

    @Override
    public int getLatency() {
        return helper.getLatency();
    }

    @Override
    public int getPreDownloadDelayDays() {
        return 0;
    }

    @Override
    public int getPreDownloadDelaySecond() {
        return -1;
    }

    @Override
    public String getDownloadingUrl() {
        return helper.getDownloadUrl();
    }
}
