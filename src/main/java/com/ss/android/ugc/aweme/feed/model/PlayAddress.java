package com.ss.android.ugc.aweme.feed.model;

import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.util.List;

/**
 * A play address of a Video. Besides the URLs it carries what Video copies in before playback
 * (codec flag, ratio, bit-rate list, duration, CDN expiry, aspect ratio); those are not part of
 * the wire or JSON form.
 */
public class PlayAddress extends UrlModel {
    transient boolean h265;
    transient String ratio;
    transient List<BitRate> bitRate;
    transient double duration;
    transient long cdnUrlExpired;
    transient float aspectRatio;

    public boolean isH265() {
        return h265;
    }

    public void setH265(boolean h265) {
        this.h265 = h265;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public List<BitRate> getBitRate() {
        return bitRate;
    }

    public void setBitRate(List<BitRate> bitRate) {
        this.bitRate = bitRate;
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

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}
