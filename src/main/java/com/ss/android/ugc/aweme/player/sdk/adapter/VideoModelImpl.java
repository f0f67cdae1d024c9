/*
 * Adapts an engine VideoModel to the ModelSource interface, so player code can ask for the video
 * id, best resolution and per-resolution bitrates. Quality values are translated to and from the
 * engine's resolution type through ResolutionConverter.
 */
package com.ss.android.ugc.aweme.player.sdk.adapter;

import android.util.Log;
import android.util.Pair;

import com.ss.android.ugc.aweme.player.sdk.model.ModelSource;
import com.ss.android.ugc.aweme.player.sdk.model.VideoQuality;
import com.ss.android.ugc.playerkit.exp.PlayerExperiment;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;

import java.util.ArrayList;
import java.util.List;

public class VideoModelImpl implements ModelSource {
    /**
     * The raw engine model; getModel hands it out uncast for VideoModelUnwrapper to cast back.
     */
    private VideoModel model;

    @Override
    public Object getModel() {
        return model;
    }

    @Override
    public String getVideoId() {
        // Returns null when either the model or its video reference is missing.
        if (model != null && model.getVideoRef() != null) {
            return model.getVideoRef().mVideoId;
        }
        return null;
    }

    @Override
    public VideoQuality findBestResolution(VideoQuality expectedQuality) {
        // Converts the requested quality to an engine resolution, lets the engine pick the best
        // available one, and converts the result back.
        return ResolutionConverter.INSTANCE.fromResolution(TTVideoEngine.findBestResolution(
                model,
                ResolutionConverter.INSTANCE.toResolution(expectedQuality),
                1));
    }

    @Override
    public List<Pair<VideoQuality, Integer>> getResolutionBitrates() {
        // The experiment flag decides which VideoInfo integer key supplies each bitrate. The log
        // line below prints both values for comparison.
        boolean isUseRealBitrate = PlayerExperiment.settings.isRealBitrateEnabled();
        // An empty list is returned when the model, its reference or its info list is missing.
        // Otherwise there is one pair per VideoInfo, in engine order.
        List<Pair<VideoQuality, Integer>> rst = new ArrayList<>();
        if (model != null) {
            VideoRef videoRef = model.getVideoRef();
            if (videoRef != null) {
                List<VideoInfo> videoInfos = videoRef.getVideoInfoList();
                if (videoInfos != null && videoInfos.size() > 0) {
                    for (VideoInfo v : videoInfos) {
                        int vRealBitrate = isUseRealBitrate ? v.getValueInt(44) : v.getValueInt(3);
                        Log.d("VideoModelImpl", "Resolution " + v.getResolution() + " real bitrate " + v.getValueInt(44) + " error bitrate " + v.getValueInt(3));
                        rst.add(new Pair<>(ResolutionConverter.INSTANCE.fromResolution(v.getResolution()), vRealBitrate));
                    }
                }
            }
        }
        return rst;
    }

    public VideoModelImpl(VideoModel model) {
        this.model = model;
    }
}
