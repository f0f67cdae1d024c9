package com.ss.android.ugc.aweme.video.simplayer;

import com.ss.android.ugc.aweme.player.sdk.api.PlayerController;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;

/**
 * What a sim player is playing: its player session and the source it plays.
 */
public class VideoInfo {

    /** The player under a sim player, for callers that drive it directly. */
    public interface LegacyPlayer {
        ISimPlayer getSimPlayer();
    }

    private final PlayerController player;
    private final BitrateSelectSource bitrateSource;

    public VideoInfo(PlayerController player, BitrateSelectSource bitrateSource) {
        this.player = player;
        this.bitrateSource = bitrateSource;
    }

    public PlayerController getPlayer() {
        return player;
    }

    public BitrateSelectSource getBitrateSource() {
        return bitrateSource;
    }
}
