// Stand-in for the bitrate selector SDK: builds the parameters of a shift (curve) selection.
package com.ss.android.ugc.aweme.bitrateselector.api.params;

import com.ss.android.ugc.lib.video.bitrate.shift.resolver.params.BitrateSelectParamsBuilder;

import java.util.HashMap;
import java.util.Map;

public class ShiftParamsBuilder {
    private final Map<String, Object> params = new HashMap<>();

    /** The measured bandwidth the selection is made for. */
    public ShiftParamsBuilder setBitrate(int bitrate) {
        params.put(BitrateSelectParamsBuilder.KEY_SPEED, bitrate);
        return this;
    }

    public Map<String, Object> build() {
        return new HashMap<>(params);
    }
}
