// Stand-in for the player kit SDK's config picker: settings by video dimension, as JSON per source.
package com.ss.android.ugc.aweme.playerkit.configpicker;

import java.util.HashMap;
import java.util.Map;

public class DimensionConfig {
    private final Map<String, String> bySource = new HashMap<>();
    private String fallback;

    public DimensionConfig put(String sourceId, String json) {
        bySource.put(sourceId, json);
        return this;
    }

    public DimensionConfig setFallback(String json) {
        fallback = json;
        return this;
    }

    /** The JSON for the source, else the fallback. */
    public String getConfigForSource(String sourceId) {
        String json = sourceId == null ? null : bySource.get(sourceId);
        return json != null ? json : fallback;
    }
}
