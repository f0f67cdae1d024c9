// Stand-in for the bridge SDK's parameter map: the JSON a page sends, read by key.
package com.bytedance.ies.xbridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class ReadableMap {
    /** One value and its type. */
    public static class Value {
        private final Object value;

        Value(Object value) { this.value = value; }

        public PathValue getType() {
            if (value == null || value == JSONObject.NULL) return PathValue.Null;
            if (value instanceof Boolean) return PathValue.Boolean;
            if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) return PathValue.Int;
            if (value instanceof Number) return PathValue.Number;
            if (value instanceof String) return PathValue.String;
            if (value instanceof ReadableMap || value instanceof Map || value instanceof JSONObject) return PathValue.Map;
            if (value instanceof List || value instanceof JSONArray) return PathValue.Array;
            return PathValue.Null;
        }

        public double asDouble() { return value instanceof Number ? ((Number) value).doubleValue() : 0.0; }
        public long asLong() { return value instanceof Number ? ((Number) value).longValue() : 0L; }
        public int asInt() { return value instanceof Number ? ((Number) value).intValue() : 0; }
        public boolean asBoolean() { return value instanceof Boolean && (Boolean) value; }
        public String asString() { return value instanceof String ? (String) value : null; }
        public ReadableMap asMap() { return getType() == PathValue.Map ? ReadableMap.wrap(value) : null; }
        public Object raw() { return value; }
    }

    private final Map<String, Object> values;

    public ReadableMap(Map<String, ?> values) { this.values = new HashMap<>(values); }

    public static ReadableMap fromJson(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return new ReadableMap(map);
    }

    @SuppressWarnings("unchecked")
    static ReadableMap wrap(Object value) {
        if (value instanceof ReadableMap) return (ReadableMap) value;
        if (value instanceof JSONObject) return fromJson((JSONObject) value);
        if (value instanceof Map) return new ReadableMap((Map<String, ?>) value);
        return null;
    }

    public boolean has(String key) { return values.containsKey(key); }
    public boolean hasKey(String key) { return values.containsKey(key); }
    public Value getValue(String key) { return new Value(values.get(key)); }
    public Value get(String key) { return new Value(values.get(key)); }
    /** A string value, or null when absent or not a string. */
    public String getString(String key) { return get(key).asString(); }

    /** A number value, or 0 when absent or not a number. */
    public double getDouble(String key) { return get(key).asDouble(); }

    public Iterator<String> keyIterator() { return values.keySet().iterator(); }

    /** The values as plain Java maps and lists. */
    public Map<String, Object> toHashMap() {
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : values.entrySet()) out.put(e.getKey(), plain(e.getValue()));
        return out;
    }

    private static Object plain(Object v) {
        if (v instanceof ReadableMap) return ((ReadableMap) v).toHashMap();
        if (v instanceof JSONObject) return fromJson((JSONObject) v).toHashMap();
        if (v instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            JSONArray a = (JSONArray) v;
            for (int i = 0; i < a.length(); i++) list.add(plain(a.opt(i)));
            return list;
        }
        return v == JSONObject.NULL ? null : v;
    }

    @Override
    public String toString() { return new JSONObject(toHashMap()).toString(); }
}
