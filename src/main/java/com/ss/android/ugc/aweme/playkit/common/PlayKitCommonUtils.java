package com.ss.android.ugc.aweme.playkit.common;

import org.json.JSONObject;

import java.util.Map;

/**
 * Conversions shared by the play kit modules.
 */
public class PlayKitCommonUtils {
    /** The map as a JSON object; an empty one for null. */
    public static JSONObject convert(Map<String, Object> map) {
        return map == null ? new JSONObject() : new JSONObject(map);
    }
}
