// Stand-in for the player config SDK: what the bitrate reports read about a video's speed, cache and preload.
package com.ss.android.ugc.aweme.video.config;

import com.ss.android.ugc.playerkit.model.PreloadInfo;
import com.ss.android.ugc.playerkit.simapicommon.caption.SimModel;

import java.util.List;

public interface BitrateInfoProvider {
    int getPredictedSpeed();

    int getCachedSize(SimModel urlModel);

    boolean isCached(SimModel urlModel);

    List<PreloadInfo> getPreloadTasks(SimModel urlModel);

    int getSessionSpeed(SimModel urlModel);

    int getPreloadState(SimModel urlModel);

    int getPreloadSpeed(SimModel urlModel, int index);
}
