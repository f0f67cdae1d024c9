/*
 * Returns fields of VideoModel2 as they are, with getBigThumbs exposed as getVideoThumbs; only
 * getPlayUrl adds a step, going through getPlayAddr.
 */
package com.bytedance.mivezo.basemodel;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * 作品的视频信息，在 {@link VideoModel2} 之上给出 h264 地址、缩略图和当前播放 url
 */
public class Video extends VideoModel2 {

    public PlayAddrModel getPlayAddrH264() {
        return playAddrH264;
    }

    public List<JsonElement> getVideoThumbs() {
        return getBigThumbs();
    }

    public String getPlayUrl() {
        // Without a play address there is no url, so null is returned.
        PlayAddrModel addr = getPlayAddr();
        return addr != null ? addr.getPlayUrl() : null;
    }
}
