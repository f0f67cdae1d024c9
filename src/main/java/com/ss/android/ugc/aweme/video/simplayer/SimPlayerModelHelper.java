package com.ss.android.ugc.aweme.video.simplayer;

import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;
import com.ss.android.ugc.playerkit.simapicommon.caption.PlayerSource;

/**
 * Gives the source a player starts from for a converted player source; null for null.
 */
public final class SimPlayerModelHelper {
    private SimPlayerModelHelper() {
    }

    public static BitrateSelectSource toUrlModel(PlayerSource playerSource) {
        return playerSource == null ? null : playerSource.getSelectSource();
    }
}
