// Stand-in for the playback reporter SDK: the player's playback statistics as report text.
package com.ss.android.ugc.aweme.simreporter.utils;

import com.ss.android.ugc.aweme.player.sdk.api.Player;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayerStatsConverter {
    public static final PlayerStatsConverter INSTANCE = new PlayerStatsConverter();

    private PlayerStatsConverter() {
    }

    public String convert(Player.PlaybackStats stats) {
        JSONObject json = new JSONObject();
        if (stats == null) {
            return json.toString();
        }
        try {
            json.put("play_time", stats.playTime);
            json.put("start_time", stats.startTime);
            json.put("seek_time", stats.seekTime);
            json.put("buffer_time", stats.bufferTime);
            json.put("stall_time", stats.stallTime);
            json.put("prepare_time", stats.prepareTime);
            json.put("buffer_count", stats.bufferCount);
            json.put("seek_count", stats.seekCount);
        } catch (JSONException ignored) {
            // keys and numbers only: cannot fail
        }
        return json.toString();
    }
}
