/*
 * Holds a video's play addresses, covers, size and download data as read from JSON or protobuf,
 * and prepares play addresses on demand. Play-address getters first run applyBitRates, which
 * copies bit rates, duration, CDN expiry and a cached width-to-height ratio onto the H.265 and
 * default addresses. They then set the codec flag and ratio string before returning. Cover helpers
 * test UrlModel url lists for content, and isUrlModelValid decides whether the H.265 address wins
 * in getPreferredPlayAddr. Every method can be replaced at run time through PatchProxy, which
 * returns the patch's result when it is supported.
 */
package com.bytedance.mivezo.basemodel;

import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class VideoModel2 implements Serializable {

    /**
     * Every method passes this to PatchProxy together with its own id; static hasUrls passes null
     * as the instance and true as the static flag.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ProtoAdapter<VideoModel2> PROTO_ADAPTER = new ProtobufVideoStructV2Adapter();

    @SerializedName("use_static_cover")
    boolean useStaticCover;
    @SerializedName("meta")
    String meta;
    @SerializedName("video_model")
    String videoModel;
    @SerializedName("big_thumbs")
    List<JsonElement> bigThumbs;
    @SerializedName("token_auth")
    PlayTokenAuth tokenAuth;
    @SerializedName("tags")
    List<VideoTag> tags;
    @SerializedName("tag")
    VideoTag tag;
    @SerializedName("is_drm_source")
    boolean isDrmSource;
    @SerializedName("real_duration")
    int realDuration;

    /**
     * The getters change this default address in place, giving it bit rates, duration, expiry,
     * aspect ratio, ratio string and a false H.265 flag.
     */
    @SerializedName("play_addr")
    PlayAddrModel playAddr;
    /**
     * Gets the same data as playAddr but is flagged true; getPreferredPlayAddr returns it only
     * when it passes isUrlModelValid.
     */
    @SerializedName("play_addr_265")
    PlayAddrModel playAddrH265;
    @SerializedName("play_addr_h264")
    PlayAddrModel playAddrH264;

    @SerializedName("cover")
    UrlModel cover;
    @SerializedName("intelligent_cover")
    UrlModel intelligentCover;
    @SerializedName("dynamic_cover")
    UrlModel dynamicCover;
    @SerializedName("origin_cover")
    UrlModel originCover;
    @SerializedName("animated_cover")
    UrlModel animatedCover;
    @SerializedName("optimized_cover")
    UrlModel optimizedCover;

    /**
     * Width and height feed aspectRatio; while either is 0, no aspect ratio is set on a play
     * address.
     */
    @SerializedName("height")
    int height;
    @SerializedName("width")
    int width;
    /**
     * Copied unchanged onto play addresses by the getters and by applyPlayUrl.
     */
    @SerializedName("ratio")
    String ratio;

    @SerializedName("download_addr")
    UrlModel downloadAddr;
    @SerializedName("caption_download_addr")
    UrlModel captionDownloadAddr;
    @SerializedName("has_watermark")
    boolean hasWatermark;

    @SerializedName("duration")
    int duration;
    /**
     * The same list instance is handed to both play addresses, so a change to it shows through
     * each of them.
     */
    @SerializedName("bit_rate")
    List<BitRate> bitRate;

    @SerializedName("is_callback")
    boolean isCallback;
    @SerializedName("need_set_token")
    boolean needSetToken;
    @SerializedName("new_download_addr")
    UrlModel newDownloadAddr;
    @SerializedName("ui_alike_download_addr")
    UrlModel uiAlikeDownloadAddr;
    @SerializedName("download_suffix_logo_addr")
    UrlModel downloadSuffixLogoAddr;
    @SerializedName("blur_cover")
    public UrlModel blurCover;
    @SerializedName("has_download_suffix_logo_addr")
    boolean hasDownloadSuffixLogoAddr;
    @SerializedName("misc_download_addrs")
    String miscDownloadAddrs;
    @SerializedName("cdn_url_expired")
    public long cdnUrlExpired;
    @SerializedName("is_h265")
    public Integer isH265;
    @SerializedName("is_bytevc1")
    public Integer isBytevc1;
    @SerializedName("is_long_video")
    public Integer isLongVideo;
    @SerializedName("play_addr_bytevc1")
    public UrlModel playAddrBytevc1;
    @SerializedName("play_addr_lowbr")
    public UrlModel playAddrLowbr;

    /**
     * Cached width divided by height, computed lazily; 0 means it is not yet computed or cannot be
     * computed.
     */
    private float aspectRatio;

    public UrlModel getCover() {
        return cover;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getRatio() {
        return ratio;
    }

    public int getDuration() {
        return duration;
    }

    public List<BitRate> getBitRate() {
        return bitRate;
    }

    public String getVideoModel() {
        return videoModel;
    }

    public List<JsonElement> getBigThumbs() {
        return bigThumbs;
    }

    public PlayTokenAuth getTokenAuth() {
        return tokenAuth;
    }

    /**
     * True only for a non-null cover whose url list is non-empty; entries are not checked, so a
     * list holding only empty strings still counts.
     */
    public boolean hasCover() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 908);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return hasUrls(getCover());
    }

    public boolean hasOriginCover() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 903);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return hasUrls(originCover);
    }

    /**
     * Video id from the token auth block, or null when no token auth was parsed.
     */
    public String getVid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 895);
        if (result.isSupported) {
            return (String) result.result;
        }
        return tokenAuth != null ? tokenAuth.getVid() : null;
    }

    /**
     * Runs applyBitRates first, so the returned address also carries bit rates, duration, expiry
     * and aspect ratio; returns null when there is no H.265 address.
     */
    public PlayAddrModel getPlayAddrH265() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 902);
        if (result.isSupported) {
            return (PlayAddrModel) result.result;
        }
        applyBitRates();

        if (playAddrH265 != null) {
            playAddrH265.setH265(true);
            playAddrH265.setRatio(ratio);
        }

        return playAddrH265;
    }

    /**
     * Falls back to cover only when originCover has no urls and cover has some. For example, a
     * null origin with a one-url cover gives cover, while both empty gives originCover, which may
     * be null.
     */
    public UrlModel getDisplayCover() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 904);
        if (result.isSupported) {
            return (UrlModel) result.result;
        }
        if (!hasOriginCover() && hasCover()) {
            return getCover();
        }

        return originCover;
    }

    /**
     * Compares list identity, not contents, so an address already holding this exact bitRate list
     * is skipped on repeated getter calls. When both lists are null, nothing is copied, including
     * duration and expiry.
     */
    private void applyBitRates() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 901).isSupported) {
            return;
        }
        if (playAddrH265 != null && playAddrH265.getBitRate() != bitRate) {
            playAddrH265.setBitRate(bitRate);
            playAddrH265.setDuration((double) duration);
            playAddrH265.setH265(true);
            playAddrH265.setCdnUrlExpired(cdnUrlExpired);
            applyAspectRatio(playAddrH265);
        }
        if (playAddr != null && playAddr.getBitRate() != bitRate) {
            playAddr.setBitRate(bitRate);
            playAddr.setDuration((double) duration);
            playAddr.setH265(false);
            playAddr.setCdnUrlExpired(cdnUrlExpired);
            applyAspectRatio(playAddr);
        }
    }

    /**
     * Returns the H.265 address only if it has a non-empty uri and at least one non-empty url;
     * otherwise it returns the default address, which may be null.
     */
    public PlayAddrModel getPreferredPlayAddr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 907);
        if (result.isSupported) {
            return (PlayAddrModel) result.result;
        }
        applyBitRates();

        if (playAddrH265 != null) {
            playAddrH265.setH265(true);
            playAddrH265.setRatio(ratio);
        }
        if (playAddr != null) {
            playAddr.setH265(false);
            playAddr.setRatio(ratio);
        }
        return isUrlModelValid(playAddrH265) ? playAddrH265 : playAddr;
    }
    public PlayAddrModel getPlayAddr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 899);
        if (result.isSupported) {
            return (PlayAddrModel) result.result;
        }
        applyBitRates();
        if (playAddr != null) {
            playAddr.setH265(false);
            playAddr.setRatio(ratio);
        }
        return playAddr;
    }

    /**
     * Some labels differ from the field names: videoLength shows duration, and needSetCookie shows
     * needSetToken.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 905);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "Video{" +
                "playAddr=" + playAddr +
                ", playAddrH265=" + playAddrH265 +
                ", cover=" + cover +
                ", dynamicCover=" + dynamicCover +
                ", intelligentCover=" + intelligentCover +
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
     * Delegates to applyPlayUrl, which has its own PatchProxy hook, so either hook can intercept
     * the call.
     */
    public void setPlayUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 906).isSupported) {
            return;
        }
        applyPlayUrl(url);
    }

    /**
     * Computes aspectRatio once; for example, width 720 and height 1280 give 0.5625. The value is
     * kept afterwards even if the dimensions change, and while it is not positive the model is
     * left untouched.
     */
    private void applyAspectRatio(PlayAddrModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 894).isSupported) {
            return;
        }
        if (aspectRatio <= 0) {
            if (width != 0 && height != 0) {
                aspectRatio = width * 1f / height;
            }
        }
        if (model != null && aspectRatio > 0) {
            model.setAspectRatio(aspectRatio);
        }
    }

    private static boolean hasUrls(UrlModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 900);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (model == null) {
            return false;
        }
        if (model.getUrlList() == null) {
            return false;
        }
        return !model.getUrlList().isEmpty();
    }

    /**
     * Puts the same url and ratio on both addresses and sets each codec flag, but does not run
     * applyBitRates.
     */
    public void applyPlayUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 898).isSupported) {
            return;
        }
        if (playAddrH265 != null) {
            playAddrH265.setRatio(ratio).setPlayUrl(url);
            playAddrH265.setH265(true);
        }
        if (playAddr != null) {
            playAddr.setRatio(ratio).setPlayUrl(url);
            playAddr.setH265(false);
        }
    }

    /**
     * Mutates its argument by removing null or empty url entries in place before deciding. For
     * example, a url list of "" and "x" becomes just "x" and passes if uri is non-empty, while a
     * list holding only "" ends up empty and fails.
     */
    public boolean isUrlModelValid(UrlModel urlModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{urlModel}, this, changeQuickRedirect, false, 893);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (urlModel == null) {
            return false;
        }
        List<String> urlList = urlModel.getUrlList();
        if (urlList == null || urlList.isEmpty()) {
            return false;
        }

        Iterator<String> iterator = urlList.iterator();
        while (iterator.hasNext()) {
            String url = iterator.next();
            // 清理掉 urlList 中为空的元素
            if (TextUtils.isEmpty(url)) {
                iterator.remove();
            }
        }
        // Checked again because the removals may have emptied a list that was non-empty on entry.
        if (urlList.isEmpty()) {
            return false;
        }
        if (TextUtils.isEmpty(urlModel.getUri())) {
            return false;
        }

        return true;
    }
}
