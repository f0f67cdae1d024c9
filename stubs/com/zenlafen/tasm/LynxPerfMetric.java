// Stand-in for the Lynx engine's performance figures.
package com.zenlafen.tasm;

import org.json.JSONObject;

public class LynxPerfMetric {
    private final JSONObject values = new JSONObject();

    public JSONObject toJSONObject() { return values; }
}
