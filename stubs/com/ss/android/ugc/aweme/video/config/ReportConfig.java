// Stand-in for the player config SDK: the extra parameters a host adds to each kind of play report (none by default).
package com.ss.android.ugc.aweme.video.config;

import org.json.JSONObject;

import java.util.HashMap;

public interface ReportConfig {
    default HashMap<String, Object> getStartParams(String key) { return null; }
    default HashMap<String, Object> getPlaybackParams(String key, boolean isFirstPlay) { return null; }
    default HashMap<String, Object> getQualityParams(String key, JSONObject extra) { return null; }
    default HashMap<String, Object> getCommonParams(String key) { return null; }
    default HashMap<String, Object> getLoadParams(String key) { return null; }
    default HashMap<String, Object> getRenderParams(String key) { return null; }
    default HashMap<String, Object> getEventParams(String key, int code) { return null; }
    default boolean isSyncReport() { return false; }
}
