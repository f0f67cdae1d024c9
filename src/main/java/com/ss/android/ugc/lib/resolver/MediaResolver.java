/*
 * Declares a bitrate resolver contract: resolve returns a SelectedBitrate chosen from candidate
 * bitrates and a map of player metrics, and the other methods take a listener and lists of changed
 * ranges and streams.
 */
package com.ss.android.ugc.lib.resolver;

import com.ss.android.ugc.lib.shift.model.BitRateInfo;
import com.ss.android.ugc.lib.shift.model.BitRateRange;
import com.ss.android.ugc.lib.shift.model.SelectedBitrate;
import com.ss.android.ugc.lib.shift.bitrate.core.model.SourceListener;
import com.ss.android.ugc.lib.shift.bitrate.core.model.StreamInfo;

import java.util.List;
import java.util.Map;

public interface MediaResolver {

    SelectedBitrate resolve(List<? extends BitRateInfo> sourceList, Map<String, Object> playerMetrics);

    void setListener(SourceListener listener);

    void onSourcesChanged(List<? extends BitRateRange> features);

    void onStreamsChanged(List<? extends StreamInfo> stream);
}
