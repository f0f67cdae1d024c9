/*
 * Extends UrlModel with playback details parsed by Gson, and the inherited fields keep their keys.
 * UrlModel.ADAPTER writes only the seven base fields, so the fields declared here have no proto
 * tag there.
 */
package com.bytedance.mivezo.basemodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 视频播放地址，带码率、时长等播放信息
 */
public class PlayAddrModel extends UrlModel {
    /**
     * Null when bit_rate is absent; each entry is one BitRate option.
     */
    @SerializedName("bit_rate")
    public List<BitRate> bitRate;

    @SerializedName("ratio")
    public String ratio;

    @SerializedName("duration")
    public double duration;

    @SerializedName("cdn_url_expired")
    public long cdnUrlExpired;

    /**
     * Raw int; isBytevc1() reports true only for exactly 1, so 0 and 2 both give false.
     */
    @SerializedName("is_bytevc1")
    public int isBytevc1;

    @SerializedName("is_h265")
    public boolean h265;

    /**
     * Float from JSON; 0 when aspect_ratio is missing.
     */
    @SerializedName("aspect_ratio")
    public float aspectRatio;

    @SerializedName("play_url")
    public String playUrl;

    public List<BitRate> getBitRate() {
        return bitRate;
    }

    public void setBitRate(List<BitRate> bitRate) {
        this.bitRate = bitRate;
    }

    public String getRatio() {
        return ratio;
    }

    /**
     * Returns this so calls can chain, unlike the other setters, which return void.
     */
    public PlayAddrModel setRatio(String ratio) {
        this.ratio = ratio;
        return this;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public long getCdnUrlExpired() {
        return cdnUrlExpired;
    }

    public void setCdnUrlExpired(long cdnUrlExpired) {
        this.cdnUrlExpired = cdnUrlExpired;
    }

    public boolean isBytevc1() {
        return isBytevc1 == 1;
    }

    public boolean isH265() {
        return h265;
    }

    public void setH265(boolean h265) {
        this.h265 = h265;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
