package com.bytedance.ultraman.utils.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点参数，链式 put 后用 {@link #getParams()} 取 JSON
 */
public class RuleParams {

    public static final Factory factory = new Factory();

    private final JSONObject params = new JSONObject();

    public static RuleParams create() {
        return new RuleParams();
    }

    public RuleParams put(String key, Object value) {
        try {
            params.put(key, value == null ? "" : value);
        } catch (JSONException ignored) {
            // Only a non-finite number is refused; the key is then left out.
        }
        return this;
    }

    public JSONObject getParams() {
        return params;
    }

    /**
     * 每次取到的都是新的参数
     */
    public static class Factory {
        public RuleParams create() {
            return new RuleParams();
        }

        public RuleParams getParams() {
            return new RuleParams();
        }
    }
}
