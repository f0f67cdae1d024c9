// Stand-in for the push SDK's message: id, title, text and the schema that a tap opens.
package com.bytedance.push;

import org.json.JSONObject;

public class PushBody {
    public final long id;
    public final String title;
    public final String text;
    public final String openUrl;
    public final String imageUrl;
    public final JSONObject raw;

    public PushBody(JSONObject json) {
        raw = json;
        id = json.optLong("id", System.currentTimeMillis());
        title = json.optString("title", "");
        text = json.optString("text", "");
        openUrl = json.optString("open_url", null);
        imageUrl = json.optString("image_url", null);
    }

    @Override
    public String toString() {
        return raw.toString();
    }
}
