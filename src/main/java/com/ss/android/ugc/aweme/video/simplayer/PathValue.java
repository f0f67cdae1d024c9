package com.ss.android.ugc.aweme.video.simplayer;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.ugc.aweme.player.sdk.adapter.VideoModelImpl;
import com.ss.android.ugc.playerkit.simapicommon.SimApiCommon;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;

import java.io.File;

/**
 * Paths and keys a play item is made with: the source of a video, its play path, the cache
 * directory and the preload key.
 */
public final class PathValue {
    private PathValue() {
    }

    public static BitrateSelectSource getSelectSource(PlayModel.Video video) {
        return video == null || video.getPlayerSource() == null ? null : video.getPlayerSource().getSelectSource();
    }

    /** The key a video model is played under: its aid, codec choice and duration. */
    public static String buildPlayPath(String aid, boolean useH264, long duration) {
        return "sim://" + aid + "?codec=" + (useH264 ? "h264" : "auto") + "&duration=" + duration;
    }

    public static String getCacheDir() {
        Context context = SimApiCommon.getContext();
        return context == null ? null : new File(context.getCacheDir(), "video_cache").getPath();
    }

    /** The engine video id when the model has one, else the aid. */
    public static String getPreloadKey(VideoModelImpl videoModel, String aid) {
        String videoId = videoModel == null ? null : videoModel.getVideoId();
        return TextUtils.isEmpty(videoId) ? aid : videoId;
    }
}
