package com.ss.android.ugc.aweme.simkit.api;

import com.ss.android.ugc.aweme.player.sdk.model.ModelSource;
import com.ss.android.ugc.aweme.player.sdk.model.VideoQuality;
import com.ss.android.ugc.lib.shift.model.BitRateInfo;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;

/**
 * getProperResolution yields a VideoQuality for the given source type and model. createLoader yields a
 * BitRateInfo for the given source and HDR flag.
 */
public interface PlayerFactory {
    /**
     * @param modelSourceType Source type
     * @param modelSource Video model source
     */
    VideoQuality getProperResolution(String modelSourceType, ModelSource modelSource);

    /**
     * @param source Bitrate select source
     */
    BitRateInfo createLoader(BitrateSelectSource source, boolean isHdr);
}
