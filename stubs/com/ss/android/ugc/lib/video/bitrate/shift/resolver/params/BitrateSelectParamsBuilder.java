// Stand-in for the bitrate selection library: builds the parameter map a bitrate selector reads.
package com.ss.android.ugc.lib.video.bitrate.shift.resolver.params;

import java.util.HashMap;
import java.util.Map;

public class BitrateSelectParamsBuilder {
    public static final String KEY_SPEED = "speed";
    public static final String KEY_BITRATE_FACTOR = "bitrate_factor";
    public static final String KEY_CURVE_FACTOR = "curve_factor";

    protected final Map<String, Object> params = new HashMap<>();

    public static BitrateSelectParamsBuilder create() {
        return new BitrateSelectParamsBuilder();
    }

    /** Measured network speed, in the unit of the bit rates it is compared with. */
    public BitrateSelectParamsBuilder setSpeed(int speed) {
        params.put(KEY_SPEED, speed);
        return this;
    }

    public BitrateSelectParamsBuilder setBitrateFactor(float factor) {
        params.put(KEY_BITRATE_FACTOR, factor);
        return this;
    }

    public BitrateSelectParamsBuilder setCurveFactor(float factor) {
        params.put(KEY_CURVE_FACTOR, factor);
        return this;
    }

    public Map<String, Object> build() {
        return new HashMap<>(params);
    }
}
