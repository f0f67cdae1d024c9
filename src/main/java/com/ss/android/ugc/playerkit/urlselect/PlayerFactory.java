package com.ss.android.ugc.playerkit.urlselect;

import com.ss.android.ugc.aweme.player.sdk.model.ModelSource;
import com.ss.android.ugc.aweme.player.sdk.model.VideoQuality;
import com.ss.android.ugc.lib.shift.model.BitRateInfo;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;

/**
 * The bitrate choices the URL selection asks simkit for: the quality for a model, and the bit
 * rate to play for a source.
 */
public interface PlayerFactory {
    VideoQuality getVideoQuality(String uri, ModelSource modelSource);

    BitRateInfo getBitRateInfo(BitrateSelectSource source, boolean needTranscode);

    default BitRateInfo selectBitRate(BitrateSelectSource source, boolean fast) {
        return getBitRateInfo(source, fast);
    }
}
