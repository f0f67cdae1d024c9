package com.ss.android.ugc.aweme.video.simplayer.tt;

import android.text.TextUtils;

import com.ss.ttvideoengine.model.VideoModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Engine video models parsed from the video model JSON of a video, kept by that text. Only the
 * video id, duration and codecs are read; text that is no JSON object gives null.
 */
public final class VideoModelCache {
    public static final VideoModelCache INSTANCE = new VideoModelCache();

    private final Map<String, VideoModel> models = new ConcurrentHashMap<>();

    private VideoModelCache() {
    }

    public VideoModel getVideoModel(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        VideoModel cached = models.get(data);
        if (cached != null) {
            return cached;
        }
        try {
            JSONObject json = new JSONObject(data);
            VideoModel model = new VideoModel();
            model.getVideoRef().mVideoId = json.optString("video_id", null);
            model.getVideoRef().mVideoDuration = json.optInt("video_duration");
            String codec = json.optString("codec", null);
            if (codec != null) {
                model.getCodecs().add(codec);
            }
            models.put(data, model);
            return model;
        } catch (JSONException e) {
            return null;
        }
    }
}
