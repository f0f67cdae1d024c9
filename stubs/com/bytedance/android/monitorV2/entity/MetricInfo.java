// Stand-in for the hybrid monitor's metric record: named numbers rendered as JSON.
package com.bytedance.android.monitorV2.entity;

import com.bytedance.android.monitorV2.base.BaseJsonInfo;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class MetricInfo extends BaseJsonInfo {
    private final Map<String, Object> metrics = new LinkedHashMap<>();

    public void put(String key, Object value) { metrics.put(key, value); }

    @Override
    public void fillJson(JSONObject jsonObject) {
        for (Map.Entry<String, Object> e : metrics.entrySet()) {
            try {
                jsonObject.put(e.getKey(), e.getValue());
            } catch (JSONException ignored) {
            }
        }
    }
}
