// Stand-in for the video engine SDK: a video model, its VideoRef and codecs.
package com.ss.ttvideoengine.model;

import java.util.ArrayList;
import java.util.List;

public class VideoModel implements IVideoModel {
    private VideoRef videoRef = new VideoRef();
    private final List<String> codecs = new ArrayList<>();

    public VideoRef getVideoRef() {
        return videoRef;
    }

    public void setVideoRef(VideoRef videoRef) {
        this.videoRef = videoRef;
    }

    public List<String> getCodecs() {
        return codecs;
    }

    @Override
    public String getVideoRefStr(int key) {
        return key == 2 && videoRef != null ? videoRef.mVideoId : null;
    }
}
