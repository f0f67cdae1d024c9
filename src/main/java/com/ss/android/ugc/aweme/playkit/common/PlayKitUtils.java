package com.ss.android.ugc.aweme.playkit.common;

import org.json.JSONObject;

import java.util.Map;

/**
 * Helpers of the play kit reports.
 */
public class PlayKitUtils {
    /** The map as JSON text; "" for null. */
    public static String toReportString(Map<String, Object> map) {
        return map == null ? "" : new JSONObject(map).toString();
    }
}
