// Stand-in for the video engine SDK: one encoding of a video (resolution, values by key: 3 bitrate, 44 real bitrate).
package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

import java.util.HashMap;
import java.util.Map;

public class VideoInfo {
    private final Resolution resolution;
    private final Map<Integer, Integer> intValues = new HashMap<>();

    public VideoInfo(Resolution resolution) {
        this.resolution = resolution;
    }

    public Resolution getResolution() {
        return resolution;
    }

    public int getValueInt(int key) {
        Integer value = intValues.get(key);
        return value == null ? 0 : value;
    }

    public VideoInfo setValueInt(int key, int value) {
        intValues.put(key, value);
        return this;
    }
}
