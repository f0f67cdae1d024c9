// Stand-in for the bitrate selection library: the low-quality setting, which always picks the lowest bit rate.
package com.ss.android.ugc.lib.video.bitrate.core.selector;

import com.ss.android.ugc.lib.shift.model.BitRateInfo;
import com.ss.android.ugc.lib.shift.model.SelectedBitrate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LowQualityBitrateSelector extends CurveBitrateSelector {
    public LowQualityBitrateSelector() {
        super(null, null, null, null);
    }

    @Override
    public SelectedBitrate resolve(List<? extends BitRateInfo> sourceList, Map<String, Object> playerMetrics) {
        if (sourceList == null || sourceList.isEmpty()) {
            return null;
        }
        return pick(new ArrayList<>(sourceList), Double.NEGATIVE_INFINITY, "low quality");
    }
}
