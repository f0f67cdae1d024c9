// Stand-in for the Lynx engine's read-only map of values from a page.
package com.zenlafen.react.bridge;

import java.util.HashMap;
import java.util.Map;

public class ReadableMap {
    private final Map<String, Object> values;

    public ReadableMap(Map<String, Object> values) { this.values = new HashMap<>(values); }

    public boolean hasKey(String key) { return values.containsKey(key); }
    public String getString(String key) { Object v = values.get(key); return v == null ? null : v.toString(); }
    public Map<String, Object> toHashMap() { return new HashMap<>(values); }
}
