package com.ss.android.ugc.aweme.player.sdk.api;

import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel;

/**
 * A bitrate selector the player config hands out: it takes part in selection and may keep a
 * history of what was played.
 */
public interface BitrateSelectorApi extends BitrateSelectListener {
    default void saveBitrateHistory(int type, int code, PlayerModel playerModel) {
    }
}
