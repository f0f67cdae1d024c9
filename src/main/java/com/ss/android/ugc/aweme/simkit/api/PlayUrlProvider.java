/*
 * Maps a bitrate select source to a URL; the default returns null.
 */
package com.ss.android.ugc.aweme.simkit.api;

import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;

public interface PlayUrlProvider {
    default String getUrl(BitrateSelectSource source) {
        return null;
    }
}
