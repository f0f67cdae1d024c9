// Stand-in for the video engine SDK: the parsed content of a video model (id, encodings, thumbnails, codecs).
package com.ss.ttvideoengine.model;

import java.util.ArrayList;
import java.util.List;

public class VideoRef {
    public String mVideoId;
    public int mVideoDuration;
    private final List<VideoInfo> videoInfoList = new ArrayList<>();
    private final List<VideoThumbInfo> thumbInfoList = new ArrayList<>();

    public List<VideoInfo> getVideoInfoList() {
        return videoInfoList;
    }

    public List<VideoThumbInfo> getThumbInfoList() {
        return thumbInfoList;
    }
}
