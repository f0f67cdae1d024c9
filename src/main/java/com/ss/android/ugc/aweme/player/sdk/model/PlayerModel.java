/*
 * Mutable description of one playback item: ids, urls, candidate Definitions, the chosen
 * Definition, and playback flags. ModelConverter reads it to build engine models and writes
 * selection results back into it. Identity is defined by the two video ids alone.
 */
package com.ss.android.ugc.aweme.player.sdk.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class PlayerModel {
    public String videoId;
    public String fixedVideoId;
    public String cacheKey;
    public String playUrl;
    public double duration;
    public int codecType;

    public int category;
    /**
     * Candidates matched by bitrate in ModelConverter.applyBitrateSelection, while videoInfoList
     * is what toVideoModel sends to the engine.
     */
    public List<Definition> definitions; // selector list
    public List<Definition> videoInfoList;
    public Definition currentDefinition;
    public boolean bitrateSelected;
    public VideoQuality resolution;

    public boolean preload;
    public long preloadSize;

    public boolean loop;
    public float volume;

    public Callable<Integer> positionProvider;

    /**
     * One playable variant. url is the active address, and urls is the candidate list whose first
     * entry is used as a fallback.
     */
    public static class Definition {
        public VideoQuality resolution;
        public String url;
        public String label;
        public String tag;
        public String language;
        public String gear;

        public int qualityLevel;

        public List<String> urls;
        public int vWidth;
        public int vHeight;
        public int bitrate;
        public double calcBitrate;
        public int size;
        public boolean hdr;
        public long expireTime;
        public boolean audioOnly;

        public String spadea;
        public String fileId;
        public String fileHash;
        public int sampleRate;
        public float speed;
        public String extraInfo;
        public String selectReason;

        public boolean enabled = true;
        public int codecType;
        public boolean live;
        public boolean preloadable;

        public long startOffset;
    }

    public Object extraData;

    public ModelSource modelSource;

    public long startTime;
    public boolean autoPlay = true;
    public boolean looping;
    public int retryCount = 0;
    public boolean autoSelect;
    /**
     * Always non-null by default, so callers can put into it without a null check.
     */
    public Map<String, Object> extras = new HashMap<>();

    @Override
    public int hashCode() {
        // Hashing on videoId alone stays consistent with equals, because equal models must share
        // videoId.
        return videoId != null ? videoId.hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        PlayerModel vo = (PlayerModel) obj;

        // Two models with the same ids are equal even if urls, definitions or settings differ.
        return (TextUtils.equals(videoId, vo.videoId)
                && TextUtils.equals(fixedVideoId, vo.fixedVideoId));
    }
}
