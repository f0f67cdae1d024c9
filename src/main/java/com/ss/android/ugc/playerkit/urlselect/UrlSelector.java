package com.ss.android.ugc.playerkit.urlselect;

import com.ss.android.ugc.playerkit.model.PlayUrlInfo;
import com.ss.android.ugc.playerkit.model.PlayerEnums;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;
import com.ss.android.ugc.playerkit.source.VideoSourceInfo;

/**
 * Chooses the source and the play URL of a video. selectUrl and getSource, like resolvePlayUrl
 * and getPlayUrl, are two names of one call; an implementation overrides one of each pair.
 */
public interface UrlSelector {
    default VideoSourceInfo selectUrl(BitrateSelectSource source, PlayerEnums.PlayerType playerType, boolean enableSr) {
        return getSource(source, playerType, enableSr);
    }

    default VideoSourceInfo getSource(BitrateSelectSource source, PlayerEnums.PlayerType playerType, boolean isHdrOn) {
        return null;
    }

    default PlayUrlInfo resolvePlayUrl(BitrateSelectSource source, PlayerEnums.PlayerType playerType, boolean enableSr, boolean fast) {
        return getPlayUrl(source, playerType, enableSr, fast);
    }

    default PlayUrlInfo getPlayUrl(BitrateSelectSource source, PlayerEnums.PlayerType playerType, boolean isHdrOn, boolean isDolbyOn) {
        return null;
    }
}
