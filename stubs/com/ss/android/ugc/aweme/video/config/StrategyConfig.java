// Stand-in for the player config SDK: what the play strategy knows about a source for the reports.
package com.ss.android.ugc.aweme.video.config;

import com.ss.android.ugc.playerkit.model.PlayUrl;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;

import java.util.List;

public interface StrategyConfig {
    default int getStrategyType() { return 0; }
    default boolean isPreSpeed(BitrateSelectSource source) { return false; }
    default int getPreSpeed(BitrateSelectSource source) { return -1; }
    default int getCacheSize(BitrateSelectSource source) { return 0; }
    default List<PlayUrl> getPlayUrls(BitrateSelectSource source) { return null; }
    default long getFileSize(BitrateSelectSource source) { return 0; }
    default int getSpeedAt(BitrateSelectSource source, int time) { return -1; }
}
