package com.ss.android.ugc.aweme.arch;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values handed along with a list action through the DataCenter.
 */
public class ActionParams {
    private final Map<String, Object> params = new HashMap<>();

    public ActionParams put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) params.get(key);
    }
}
