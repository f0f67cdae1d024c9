/*
 * Describes one video: play addresses for plain and 265 streams, covers, size, ratio, bit rates,
 * duration, download addresses and flags, read by Gson or the protobuf ADAPTER. Getters for play
 * addresses first call syncPlayAddrs, which copies bit rate, duration, CDN expiry and aspect ratio
 * into the address objects, then set the H265 flag and ratio. choosePlayAddr returns the 265
 * address when isUrlModelValid accepts it and falls back to playAddr otherwise. Because those
 * getters change the shared PlayAddress objects, each call has side effects.
 */
package com.ss.android.ugc.aweme.feed.model;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.discover.model.SearchAdBanner;
import com.ss.android.ugc.aweme.feed.model.video.PlayTokenAuth;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class Video implements Serializable {

    /**
     * 鉴权token字段
     */
    @SerializedName("token_auth")
    PlayTokenAuth tokenAuth;

    /**
     * The plain stream address; getDefaultPlayAddr marks it as not H265 on each call.
     */
    @SerializedName("play_addr")
    PlayAddress playAddr;

    /**
     * 实际播放时使用的地址
     */
    public PlayAddress getPlayAddr() {
        // Not a plain field read: each call runs choosePlayAddr, which may return playAddr265 and
        // changes both address objects.
        return choosePlayAddr();
    }


    @SerializedName("play_addr_bytevc1")
    public UrlModel playAddrBytevc1;

    @SerializedName("is_h265")
    public Integer isH265;

    /**
     * Returns playAddr after syncing it, forcing its H265 flag off and copying ratio; returns null
     * if play_addr was absent.
     */
    public PlayAddress getDefaultPlayAddr() {
        // Runs before the flag writes below, since syncPlayAddrs sets H265 itself when it copies
        // bit rates.
        syncPlayAddrs();
        if (playAddr != null) {
            playAddr.setH265(false);
            playAddr.setRatio(this.ratio);
        }
        return playAddr;
    }

    @SerializedName("play_addr_265")
    PlayAddress playAddr265;

    /**
     * Counterpart of getDefaultPlayAddr for the 265 stream: syncs, marks H265 on, copies ratio and
     * returns playAddr265, which may be null.
     */
    public PlayAddress getPlayAddr265() {
        syncPlayAddrs();
        if (playAddr265 != null) {
            playAddr265.setH265(true);
            playAddr265.setRatio(this.ratio);
        }
        return playAddr265;
    }


    @SerializedName("play_addr_h264")
    PlayAddress playAddrH264;

    /**
     * 播放地址选取
     */
    public PlayAddress choosePlayAddr() {
        // Syncs first so that both addresses carry current bit rate, duration and expiry before
        // one is chosen.
        syncPlayAddrs();
        // Both addresses get their flags and ratio before the choice, so whichever is returned is
        // already set up.
        if (playAddr265 != null) {
            playAddr265.setH265(true);
            playAddr265.setRatio(this.ratio);
        }

        if (playAddr != null) {
            playAddr.setH265(false);
            playAddr.setRatio(this.ratio);
        }
        // isUrlModelValid also strips empty entries from playAddr265's URL list in place. Example:
        // URLs ["a", ""] with a non-empty uri become ["a"] and 265 is returned; URLs [""] become
        // empty, so playAddr is returned, even if it is null.
        if (isUrlModelValid(playAddr265)) {
            return playAddr265;
        } else {
            return playAddr;
        }
    }

    /**
     * 将码率、时长与cdn过期时间同步到playAddr与playAddrH265
     */
    private void syncPlayAddrs() {
        // Compares list references, not contents: the block runs when the address holds a
        // different List object than bitRate. Once set, the same reference makes later calls skip
        // the copy, and when both are null it never runs.
        if (playAddr265 != null && playAddr265.getBitRate() != bitRate) {
            playAddr265.setBitRate(bitRate);
            // duration is an int, so a value like 15 becomes 15.0.
            playAddr265.setDuration((double) duration);
            playAddr265.setH265(true);
            // Copies the CDN expiry as the raw long from cdn_url_expired.
            playAddr265.setCdnUrlExpired(cdnUrlExpired);
            // Passes the address along to receive the cached width-to-height ratio.
            setAspectRatio(playAddr265);
        }

        // Same sync for the plain address, with its H265 flag set to false.
        if (playAddr != null && playAddr.getBitRate() != bitRate) {
            playAddr.setBitRate(bitRate);
            playAddr.setDuration((double) duration);
            playAddr.setH265(false);
            playAddr.setCdnUrlExpired(cdnUrlExpired);
            setAspectRatio(playAddr);
        }
    }

    @SerializedName("cover")
    UrlModel cover;

    /**
     * Reads the stored field; nothing is computed or synced here.
     */
    public UrlModel getOptimizedCover() {
        return optimizedCover;
    }

    public void setOptimizedCover(UrlModel optimizedCover) {
        this.optimizedCover = optimizedCover;
    }

    @SerializedName("optimized_cover")
    UrlModel optimizedCover;

    @SerializedName("dynamic_cover")
    UrlModel dynamicCover;

    @SerializedName("animated_cover")
    UrlModel animatedCover;

    @SerializedName("origin_cover")
    UrlModel originCover;
    @SerializedName("height")
    int height;

    @SerializedName("width")
    int width;

    /**
     * Has no SerializedName and is filled lazily by setAspectRatio the first time a sync sees
     * non-zero width and height.
     */
    private float aspectRatio;

    /**
     * Kept as a string and copied as is into each address by setRatio.
     */
    @SerializedName("ratio")
    String ratio;

    @SerializedName("download_addr")
    UrlModel downloadAddr;

    @SerializedName("has_watermark")
    boolean hasWatermark;

    /**
     * Whole-number duration, cast to double when copied into play addresses.
     */
    @SerializedName("duration")
    int duration;

    /**
     * The reference is compared with each address's bit-rate list in syncPlayAddrs, so replacing
     * this list triggers a fresh sync.
     */
    @SerializedName("bit_rate")
    List<BitRate> bitRate;

    @SerializedName("new_download_addr")
    UrlModel newDownloadAddr;

    @SerializedName("download_suffix_logo_addr")
    UrlModel downloadSuffixLogoAddr;

    @SerializedName("ui_alike_download_addr")
    UrlModel uiAlikeDownloadAddr;

    @SerializedName("has_download_suffix_logo_addr")
    boolean hasDownloadSuffixLogoAddr;

    @SerializedName("caption_download_addr")
    UrlModel captionDownloadAddr;

    @SerializedName("need_set_token")
    boolean needSetToken;

    @SerializedName("is_drm_source")
    boolean isDrmSource;


    @SerializedName("meta")
    String meta;

    @SerializedName("video_model")
    String videoModel;

    @SerializedName("is_callback")
    boolean isCallback;

    @SerializedName("misc_download_addrs")
    String miscDownloadAddrs;

    @SerializedName("big_thumbs")
    List<JsonElement> bigThumbs;

    @SerializedName("tag")
    SearchAdBanner tag;

    @SerializedName("tags")
    List<SearchAdBanner> tags;

    @SerializedName("use_static_cover")
    boolean useStaticCover;

    @SerializedName("play_addr_lowbr")
    public UrlModel playAddrLowbr;

    /**
     * Copied into both play addresses during syncPlayAddrs.
     */
    @SerializedName("cdn_url_expired")
    public long cdnUrlExpired;

    @SerializedName("real_duration")
    int realDuration;

    @SerializedName("blur_cover")
    public UrlModel blurCover;

    @SerializedName("is_long_video")
    public Integer isLongVideo;

    @SerializedName("is_bytevc1")
    public Integer isBytevc1;

    public static final ProtoAdapter<Video> ADAPTER =  new ProtobufVideoStructV2Adapter();

    /**
     * Prints selected fields for logs, calling toString on the nested address, cover and list
     * objects.
     */
    @Override
    public String toString() {
        return "Video{" +
                "playAddr=" + playAddr +
                ", playAddrH265=" + playAddr265 +
                ", cover=" + cover +
                ", dynamicCover=" + dynamicCover +
                ", originCover=" + originCover +
                ", height=" + height +
                ", width=" + width +
                ", ratio='" + ratio + '\'' +
                ", downloadAddr=" + downloadAddr +
                ", hasWaterMark=" + hasWatermark +
                ", videoLength=" + duration +
                ", bitRate=" + bitRate +
                ", newDownloadAddr=" + newDownloadAddr +
                ", suffixLogoAddr=" + downloadSuffixLogoAddr +
                ", hasSuffixWaterMark=" + hasDownloadSuffixLogoAddr +
                ", needSetCookie=" + needSetToken +
                ", misc_download_addrs=" + miscDownloadAddrs +
                ", isCallback=" + isCallback +
                '}';
    }

    /**
     * Stores the flag only; nothing in this class reads useStaticCover.
     */
    public void setUseStaticCover(boolean useStaticCover) {
        this.useStaticCover = useStaticCover;
    }

    /**
     * 计算视频宽高比
     */
    private void setAspectRatio(PlayAddress playAddress) {
        // Computes once and caches: with width 720 and height 1280 the ratio is 720 / 1280 =
        // 0.5625. If width or height is 0 it stays 0, and the result is not recomputed on later
        // calls unless it is 0 or negative.
        if (aspectRatio <= 0 && width != 0 && height != 0) {
            aspectRatio = ((float) width * 1.0f) / height;
        }

        // Only a positive ratio is pushed, so an address keeps its previous aspect ratio while
        // width or height is unknown.
        if (playAddress != null && aspectRatio > 0) {
            playAddress.setAspectRatio(aspectRatio);
        }
    }

    /**
     * Returns true only when the model is non-null, has at least one non-empty URL and a non-empty
     * uri. It changes the model as it checks, so the URL list must be mutable.
     */
    public boolean isUrlModelValid(UrlModel urlModel) {
        if (urlModel == null) {
            return false;
        }
        List<String> urlList = urlModel.getUrlList();
        if (urlList == null || urlList.isEmpty()) {
            return false;
        }

        // Removes null or empty strings through the iterator, which avoids
        // ConcurrentModificationException while deleting during the loop.
        for (Iterator<String> iterator = urlList.iterator(); iterator.hasNext(); ) {
            if (TextUtils.isEmpty(iterator.next())) {
                iterator.remove();
            }
        }

        // Checked again after removal: a list holding only empty strings is now empty and fails
        // here.
        if (urlList.isEmpty() || TextUtils.isEmpty(urlModel.getUri())) {
            return false;
        }
        return true;
    }
}
