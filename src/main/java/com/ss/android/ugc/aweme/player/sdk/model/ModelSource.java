package com.ss.android.ugc.aweme.player.sdk.model;

import android.util.Pair;

import java.util.List;

/**
 * The engine model behind a player model: the object itself, its video id, and its qualities
 * with their bit rates.
 */
public interface ModelSource {
    Object getModel();

    String getVideoId();

    VideoQuality findBestResolution(VideoQuality expectedQuality);

    List<Pair<VideoQuality, Integer>> getResolutionBitrates();

    default List<Pair<VideoQuality, Integer>> getQualityList() {
        return getResolutionBitrates();
    }

    default VideoQuality resolveQuality(VideoQuality quality) {
        return findBestResolution(quality);
    }
}
