// Stand-in for the Lynx engine's report of a page's settings.
package com.zenlafen.tasm;

import org.json.JSONObject;

public class LynxConfigInfo {
    private final JSONObject json = new JSONObject();

    public JSONObject toJSONObject() { return json; }
}
