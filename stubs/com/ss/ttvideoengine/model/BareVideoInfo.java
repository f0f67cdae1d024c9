// Stand-in for the video engine SDK: one encoding described by the app rather than parsed from a model.
package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

import java.util.List;

public class BareVideoInfo {
    public int mediaType;
    public String gear;
    public String quality;
    public String qualityDesc;
    public String format;
    public int vWidth;
    public int vHeight;
    public Resolution resolution;
    public int bitrate;
    public String codecType;
    public int size;
    public long expire;
    public String spadea;
    public String fileHash;
    public String fileId;
    public List<String> urls;

    public static class Builder {
        private final BareVideoInfo info = new BareVideoInfo();

        public Builder mediaType(int v) { info.mediaType = v; return this; }
        public Builder gear(String v) { info.gear = v; return this; }
        public Builder quality(String v) { info.quality = v; return this; }
        public Builder qualityDesc(String v) { info.qualityDesc = v; return this; }
        public Builder format(String v) { info.format = v; return this; }
        public Builder vWidth(int v) { info.vWidth = v; return this; }
        public Builder vHeight(int v) { info.vHeight = v; return this; }
        public Builder resolution(Resolution v) { info.resolution = v; return this; }
        public Builder bitrate(int v) { info.bitrate = v; return this; }
        public Builder codecType(String v) { info.codecType = v; return this; }
        public Builder size(int v) { info.size = v; return this; }
        public Builder expire(long v) { info.expire = v; return this; }
        public Builder spadea(String v) { info.spadea = v; return this; }
        public Builder fileHash(String v) { info.fileHash = v; return this; }
        public Builder fileId(String v) { info.fileId = v; return this; }
        public Builder urls(List<String> v) { info.urls = v; return this; }

        public BareVideoInfo build() {
            return info;
        }
    }
}
