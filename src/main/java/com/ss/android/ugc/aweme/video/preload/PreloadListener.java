/*
 * Receives preload callbacks for a single source that is ready, a whole list that is ready, or a
 * result that pairs a source with a string.
 */
package com.ss.android.ugc.aweme.video.preload;

import android.util.Pair;

import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;

import java.util.List;

public interface PreloadListener {
    void onItemReady(BitrateSelectSource source);

    void onListReady(List<BitrateSelectSource> list);

    void onResult(Pair<BitrateSelectSource, String> pair);
}
