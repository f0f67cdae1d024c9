// Stand-in for the bitrate selector SDK: builds the parameters of an intelligent selection (none beyond the defaults).
package com.ss.android.ugc.aweme.bitrateselector.api.params;

import java.util.HashMap;
import java.util.Map;

public class IntelligentParamsBuilder {
    public Map<String, Object> build() {
        return new HashMap<>();
    }
}
