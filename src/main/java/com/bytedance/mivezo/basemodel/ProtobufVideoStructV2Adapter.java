/*
 * Converts VideoModel2 objects to and from protobuf bytes with the Wire runtime, using field tags
 * 1 through 31. Decoding reads tagged values into the nested VideoStructBuilder, whose build step
 * produces a VideoModel2, turning several UrlModel and BigThumbV2 values into the model's own
 * types through Gson JSON round trips. Encoding and size calculation go the other way: per-field
 * accessors read the model, convert those same fields back through Gson, and hand them to the
 * matching Wire adapter. Most public methods first ask PatchProxy, through the shared static
 * changeQuickRedirect, whether to return its result instead of running their own body.
 */
package com.bytedance.mivezo.basemodel;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.JsonElement;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ProtobufVideoStructV2Adapter extends ProtoAdapter<VideoModel2> {
    /**
     * Shared by the adapter's proxied methods: each passes it to PatchProxy.proxy along with its
     * own arguments, this instance and its own int index, and returns proxy.result whenever
     * isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProtobufVideoStructV2Adapter() {
        // LENGTH_DELIMITED tells Wire that an embedded VideoModel2 is written as a length prefix
        // followed by its bytes, which is why decode brackets its reads with beginMessage and
        // endMessage.
        super(FieldEncoding.LENGTH_DELIMITED, VideoModel2.class);
    }

    /**
     * The accessors from here through video_model read a model field directly with no PatchProxy
     * check; encode and encodedSize call them, so a value returned here is exactly what gets sized
     * and written under its tag.
     */
    public List<BitRate> bit_rate(VideoModel2 object) {
        return object.bitRate;
    }

    public UrlModel blur_cover(VideoModel2 object) {
        return object.blurCover;
    }

    public UrlModel caption_download_addr(VideoModel2 object) {
        return object.captionDownloadAddr;
    }

    public UrlModel cover(VideoModel2 object) {
        return object.cover;
    }

    public UrlModel download_addr(VideoModel2 object) {
        return object.downloadAddr;
    }

    public UrlModel download_suffix_logo_addr(VideoModel2 object) {
        return object.downloadSuffixLogoAddr;
    }

    public UrlModel dynamic_cover(VideoModel2 object) {
        return object.dynamicCover;
    }

    /**
     * Stored as an Integer rather than a Boolean, and encoded as INT32 under tag 28.
     */
    public Integer is_bytevc1(VideoModel2 object) {
        return object.isBytevc1;
    }

    public Integer is_h265(VideoModel2 object) {
        return object.isH265;
    }

    public Integer is_long_video(VideoModel2 object) {
        return object.isLongVideo;
    }

    public String meta(VideoModel2 object) {
        return object.meta;
    }

    public String misc_download_addrs(VideoModel2 object) {
        return object.miscDownloadAddrs;
    }

    public UrlModel new_download_addr(VideoModel2 object) {
        return object.newDownloadAddr;
    }

    public UrlModel origin_cover(VideoModel2 object) {
        return object.originCover;
    }

    public UrlModel play_addr_bytevc1(VideoModel2 object) {
        return object.playAddrBytevc1;
    }

    public UrlModel play_addr_lowbr(VideoModel2 object) {
        return object.playAddrLowbr;
    }

    public String ratio(VideoModel2 object) {
        return object.ratio;
    }

    /**
     * Returns the nested token object unchanged; PlayTokenAuth.ADAPTER encodes it as an embedded
     * message under tag 26.
     */
    public PlayTokenAuth token_auth(VideoModel2 object) {
        return object.tokenAuth;
    }

    public UrlModel ui_alike_download_addr(VideoModel2 object) {
        return object.uiAlikeDownloadAddr;
    }

    public String video_model(VideoModel2 object) {
        return object.videoModel;
    }

    /**
     * The proxied accessors from here down return the patched result when PatchProxy reports
     * isSupported; otherwise they return the stored field, which may be null and is then left out
     * of encoded output.
     */
    public Long cdn_url_expired(VideoModel2 object) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 784);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        // The field is a Long and is written as INT64 under tag 21, so values beyond the int range
        // survive a round trip.
        return object.cdnUrlExpired;
    }

    public Integer duration(VideoModel2 object) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 783);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return object.duration;
    }

    public Boolean has_download_suffix_logo_addr(VideoModel2 object) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 793);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return object.hasDownloadSuffixLogoAddr;
    }

    public Boolean has_watermark(VideoModel2 object) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 794);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return object.hasWatermark;
    }

    public Integer height(VideoModel2 object) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 786);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return object.height;
    }

    public Boolean need_set_token(VideoModel2 object) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 785);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return object.needSetToken;
    }

    public Integer width(VideoModel2 object) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 789);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return object.width;
    }

    /**
     * build stores playAddr as a PlayAddrModel, while UrlModel.ADAPTER needs a UrlModel, so the
     * value is converted back here; Gson writes a null field as the JSON text null and reads that
     * back as null, so a missing address stays missing and tag 1 is skipped.
     */
    public UrlModel play_addr(VideoModel2 object) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 792);
        if (proxy.isSupported) {
            return (UrlModel) proxy.result;
        }
        // Converts the stored address model into a UrlModel through a JSON round trip
        return GsonProvider.get().getGson().fromJson(GsonProvider.get().getGson().toJson(object.playAddr), UrlModel.class);
    }

    /**
     * Reads the model's playAddrH265, which build fills from the builder's playAddr265, and
     * converts it back to UrlModel for tag 16 the same way play_addr does; only properties that
     * share names on both types carry over.
     */
    public UrlModel play_addr_265(VideoModel2 object) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 787);
        if (proxy.isSupported) {
            return (UrlModel) proxy.result;
        }
        return GsonProvider.get().getGson().fromJson(GsonProvider.get().getGson().toJson(object.playAddrH265), UrlModel.class);
    }

    /**
     * Same JSON conversion as play_addr, applied to playAddrH264 and written under tag 18.
     */
    public UrlModel play_addr_h264(VideoModel2 object) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 788);
        if (proxy.isSupported) {
            return (UrlModel) proxy.result;
        }
        return GsonProvider.get().getGson().fromJson(GsonProvider.get().getGson().toJson(object.playAddrH264), UrlModel.class);
    }

    /**
     * Undoes build's step that stores thumbnails as JsonElements: each element is serialized and
     * parsed as a BigThumbV2, preserving order. A new list is built on every call, so encodedSize
     * and encode each convert the thumbnails separately, and an empty list yields an empty result
     * that encodes to nothing.
     */
    public List<BigThumbV2> big_thumbs(VideoModel2 videoModel2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoModel2}, this, changeQuickRedirect, false, 795);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < videoModel2.bigThumbs.size(); i++) {
            BigThumbV2 bigThumbV2 = GsonProvider.get().getGson().fromJson(GsonProvider.get().getGson().toJson(videoModel2.bigThumbs.get(i)), BigThumbV2.class);
            arrayList.add(bigThumbV2);
        }
        return arrayList;
    }

    /**
     * The sum must cover exactly the fields encode writes, with the same tags and adapters; if a
     * field is added to one method but not the other, the length prefix of an enclosing message
     * will not match the bytes written.
     */
    @Override
    public int encodedSize(VideoModel2 value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 790);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Each term counts a tag key plus its payload, and a null value adds 0. For example,
        // height 1080 under tag 3 takes 3 bytes: a one-byte key (3 shifted left 3 gives 24) and a
        // two-byte varint, because 1080 is above 127 and below 16384. Tags 16 to 31 need a
        // two-byte key, since 16 shifted left 3 and ORed with wire type 2 gives 130.
        return UrlModel.ADAPTER.encodedSizeWithTag(1, play_addr(value)) + UrlModel.ADAPTER.encodedSizeWithTag(2, cover(value)) + ProtoAdapter.INT32.encodedSizeWithTag(3, height(value)) + ProtoAdapter.INT32.encodedSizeWithTag(4, width(value)) + UrlModel.ADAPTER.encodedSizeWithTag(5, dynamic_cover(value)) + UrlModel.ADAPTER.encodedSizeWithTag(6, origin_cover(value)) + ProtoAdapter.STRING.encodedSizeWithTag(7, ratio(value)) + UrlModel.ADAPTER.encodedSizeWithTag(8, download_addr(value)) + ProtoAdapter.BOOL.encodedSizeWithTag(9, has_watermark(value)) + UrlModel.ADAPTER.encodedSizeWithTag(10, play_addr_lowbr(value)) + BitRate.ADAPTER.asRepeated().encodedSizeWithTag(11, bit_rate(value)) + UrlModel.ADAPTER.encodedSizeWithTag(12, new_download_addr(value)) + ProtoAdapter.INT32.encodedSizeWithTag(13, duration(value)) + UrlModel.ADAPTER.encodedSizeWithTag(14, download_suffix_logo_addr(value)) + ProtoAdapter.BOOL.encodedSizeWithTag(15, has_download_suffix_logo_addr(value)) + UrlModel.ADAPTER.encodedSizeWithTag(16, play_addr_265(value)) + ProtoAdapter.INT32.encodedSizeWithTag(17, is_h265(value)) + UrlModel.ADAPTER.encodedSizeWithTag(18, play_addr_h264(value)) + UrlModel.ADAPTER.encodedSizeWithTag(19, ui_alike_download_addr(value)) + UrlModel.ADAPTER.encodedSizeWithTag(20, caption_download_addr(value)) + ProtoAdapter.INT64.encodedSizeWithTag(21, cdn_url_expired(value)) + ProtoAdapter.INT32.encodedSizeWithTag(22, is_long_video(value)) + ProtoAdapter.STRING.encodedSizeWithTag(23, video_model(value)) + ProtoAdapter.BOOL.encodedSizeWithTag(24, need_set_token(value)) + ProtoAdapter.STRING.encodedSizeWithTag(25, misc_download_addrs(value)) + PlayTokenAuth.ADAPTER.encodedSizeWithTag(26, token_auth(value)) + UrlModel.ADAPTER.encodedSizeWithTag(27, play_addr_bytevc1(value)) + ProtoAdapter.INT32.encodedSizeWithTag(28, is_bytevc1(value)) + BigThumbV2.ADAPTER.asRepeated().encodedSizeWithTag(29, big_thumbs(value)) + ProtoAdapter.STRING.encodedSizeWithTag(30, meta(value)) + UrlModel.ADAPTER.encodedSizeWithTag(31, blur_cover(value));
    }

    /**
     * Values that arrive go into a fresh VideoStructBuilder, and the model is built only after the
     * whole message has been read, so scalar fields that never appear remain null in the builder
     * and build leaves the model's defaults in place.
     */
    @Override
    public VideoModel2 decode(ProtoReader reader) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 791);
        if (proxy.isSupported) {
            return (VideoModel2) proxy.result;
        }
        VideoStructBuilder videoStructBuilder = new VideoStructBuilder();
        // The token returned here marks where the current message ends; it must be passed back to
        // endMessage, which checks that the reader stopped at that point.
        long beginMessage = reader.beginMessage();
        while (true) {
            // nextTag returns -1 once the message's bytes run out, which is the only way out of
            // the loop; any IOException from a nested decode propagates to the caller.
            int nextTag = reader.nextTag();
            if (nextTag != -1) {
                // When a tag appears twice, the later setter call overwrites the earlier value, so
                // the last occurrence wins; only tags 11 and 29 accumulate.
                switch (nextTag) {
                    case 1:
                        videoStructBuilder.setPlayAddr(UrlModel.ADAPTER.decode(reader));
                        break;
                    case 2:
                        videoStructBuilder.setCover(UrlModel.ADAPTER.decode(reader));
                        break;
                    case 3:
                        videoStructBuilder.setHeight(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        videoStructBuilder.setWidth(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        videoStructBuilder.setDynamicCover(UrlModel.ADAPTER.decode(reader));
                        break;
                    case 6:
                        videoStructBuilder.setOriginCover(UrlModel.ADAPTER.decode(reader));
                        break;
                    case 7:
                        videoStructBuilder.setRatio(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        videoStructBuilder.setDownloadAddr(UrlModel.ADAPTER.decode(reader));
                        break;
                    case 9:
                        videoStructBuilder.setHasWatermark(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 10:
                        videoStructBuilder.setPlayAddrLowbr(UrlModel.ADAPTER.decode(reader));
                        break;
                    case 11:
                        // Tag 11 is repeated: every occurrence appends one BitRate, so three
                        // tag-11 entries in the bytes produce a list of three in stream order.
                        videoStructBuilder.bitRate.add(BitRate.ADAPTER.decode(reader));
                        break;
                    case 12:
                        videoStructBuilder.setNewDownloadAddr(UrlModel.ADAPTER.decode(reader));
                        break;
                    case 13:
                        videoStructBuilder.setDuration(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 14:
                        videoStructBuilder.setDownloadSuffixLogoAddr(UrlModel.ADAPTER.decode(reader));
                        break;
                    case 15:
                        videoStructBuilder.setHasDownloadSuffixLogoAddr(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 16:
                        videoStructBuilder.setPlayAddr265(UrlModel.ADAPTER.decode(reader));
                        break;
                    case 17:
                        videoStructBuilder.setIsH265(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 18:
                        videoStructBuilder.setPlayAddrH264(UrlModel.ADAPTER.decode(reader));
                        break;
                    case 19:
                        videoStructBuilder.setUiAlikeDownloadAddr(UrlModel.ADAPTER.decode(reader));
                        break;
                    case 20:
                        videoStructBuilder.setCaptionDownloadAddr(UrlModel.ADAPTER.decode(reader));
                        break;
                    case 21:
                        videoStructBuilder.setCdnUrlExpired(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 22:
                        videoStructBuilder.setIsLongVideo(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 23:
                        videoStructBuilder.setVideoModel(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 24:
                        videoStructBuilder.setNeedSetToken(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 25:
                        videoStructBuilder.setMiscDownloadAddrs(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 26:
                        videoStructBuilder.setTokenAuth(PlayTokenAuth.ADAPTER.decode(reader));
                        break;
                    case 27:
                        videoStructBuilder.setPlayAddrBytevc1(UrlModel.ADAPTER.decode(reader));
                        break;
                    case 28:
                        videoStructBuilder.setIsBytevc1(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 29:
                        // Tag 29 also accumulates, adding BigThumbV2 objects that build later
                        // converts into JsonElements.
                        videoStructBuilder.bigThumbs.add(BigThumbV2.ADAPTER.decode(reader));
                        break;
                    case 30:
                        videoStructBuilder.setMeta(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 31:
                        videoStructBuilder.setBlurCover(UrlModel.ADAPTER.decode(reader));
                        break;
                    default:
                        // Tags outside 1 to 31 are skipped without being saved anywhere, so
                        // unknown fields are not present on the built model and are not written
                        // out again by encode.
                        reader.skip();
                        break;
                }
            } else {
                // endMessage has to come before build so the reader's position is restored for the
                // enclosing message even when this one was empty.
                reader.endMessage(beginMessage);
                return videoStructBuilder.build();
            }
        }
    }

    /**
     * When PatchProxy reports isSupported, the method returns before anything is written.
     * Otherwise every field is written in ascending tag order using the same adapter that decode
     * uses for that tag, so bytes produced here decode back into the same fields.
     */
    @Override
    public void encode(ProtoWriter writer, VideoModel2 value) throws IOException {
        if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 796).isSupported) {
            return;
        }
        // Wire's encodeWithTag writes nothing for a null value, so the Gson round trip in
        // play_addr, which turns a null address into null, keeps tag 1 out of the output.
        UrlModel.ADAPTER.encodeWithTag(writer, 1, play_addr(value));
        UrlModel.ADAPTER.encodeWithTag(writer, 2, cover(value));
        ProtoAdapter.INT32.encodeWithTag(writer, 3, height(value));
        ProtoAdapter.INT32.encodeWithTag(writer, 4, width(value));
        UrlModel.ADAPTER.encodeWithTag(writer, 5, dynamic_cover(value));
        UrlModel.ADAPTER.encodeWithTag(writer, 6, origin_cover(value));
        ProtoAdapter.STRING.encodeWithTag(writer, 7, ratio(value));
        UrlModel.ADAPTER.encodeWithTag(writer, 8, download_addr(value));
        ProtoAdapter.BOOL.encodeWithTag(writer, 9, has_watermark(value));
        UrlModel.ADAPTER.encodeWithTag(writer, 10, play_addr_lowbr(value));
        // The repeated adapter writes one tag-11 entry per list element and nothing for an empty
        // list, matching how decode appends one BitRate per entry.
        BitRate.ADAPTER.asRepeated().encodeWithTag(writer, 11, bit_rate(value));
        UrlModel.ADAPTER.encodeWithTag(writer, 12, new_download_addr(value));
        ProtoAdapter.INT32.encodeWithTag(writer, 13, duration(value));
        UrlModel.ADAPTER.encodeWithTag(writer, 14, download_suffix_logo_addr(value));
        ProtoAdapter.BOOL.encodeWithTag(writer, 15, has_download_suffix_logo_addr(value));
        UrlModel.ADAPTER.encodeWithTag(writer, 16, play_addr_265(value));
        ProtoAdapter.INT32.encodeWithTag(writer, 17, is_h265(value));
        UrlModel.ADAPTER.encodeWithTag(writer, 18, play_addr_h264(value));
        UrlModel.ADAPTER.encodeWithTag(writer, 19, ui_alike_download_addr(value));
        UrlModel.ADAPTER.encodeWithTag(writer, 20, caption_download_addr(value));
        ProtoAdapter.INT64.encodeWithTag(writer, 21, cdn_url_expired(value));
        ProtoAdapter.INT32.encodeWithTag(writer, 22, is_long_video(value));
        ProtoAdapter.STRING.encodeWithTag(writer, 23, video_model(value));
        ProtoAdapter.BOOL.encodeWithTag(writer, 24, need_set_token(value));
        ProtoAdapter.STRING.encodeWithTag(writer, 25, misc_download_addrs(value));
        PlayTokenAuth.ADAPTER.encodeWithTag(writer, 26, token_auth(value));
        UrlModel.ADAPTER.encodeWithTag(writer, 27, play_addr_bytevc1(value));
        ProtoAdapter.INT32.encodeWithTag(writer, 28, is_bytevc1(value));
        // big_thumbs builds its converted list a second time here, having already done so during
        // encodedSize.
        BigThumbV2.ADAPTER.asRepeated().encodeWithTag(writer, 29, big_thumbs(value));
        ProtoAdapter.STRING.encodeWithTag(writer, 30, meta(value));
        UrlModel.ADAPTER.encodeWithTag(writer, 31, blur_cover(value));
    }

    /**
     * The same instance is returned as is, so no field is cleared or hidden when Wire redacts a
     * VideoModel2.
     */
    @Override
    public VideoModel2 redact(VideoModel2 value) {
        return value;
    }

    /**
     * Collects decoded values in the types Wire produces, namely UrlModel, BigThumbV2 and boxed
     * scalars; build converts the few fields whose model types differ. Each setter stores its
     * argument and returns this, so calls can be chained.
     */
    public static final class VideoStructBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created empty by the constructor and appended to directly by decode for tag 29, since
         * there is no setter for it.
         */
        public List<BigThumbV2> bigThumbs;
        /**
         * Created empty by the constructor and filled directly by decode for tag 11; build passes
         * this same list object to the model.
         */
        public List<BitRate> bitRate;
        public UrlModel blurCover;
        public UrlModel captionDownloadAddr;
        public Long cdnUrlExpired;
        public UrlModel cover;
        public UrlModel downloadAddr;
        public UrlModel downloadSuffixLogoAddr;
        public UrlModel dynamicCover;
        public Integer duration;
        public Boolean hasDownloadSuffixLogoAddr;
        public Boolean hasWatermark;
        public Integer height;
        public Integer isBytevc1;
        public Integer isH265;
        public Integer isLongVideo;
        public String meta;
        public String miscDownloadAddrs;
        public Boolean needSetToken;
        public UrlModel newDownloadAddr;
        public UrlModel originCover;
        public PlayTokenAuth tokenAuth;
        /**
         * Held as UrlModel here, while build stores it on the model as a PlayAddrModel.
         */
        public UrlModel playAddr;
        public UrlModel playAddr265;
        public UrlModel playAddrBytevc1;
        public UrlModel playAddrH264;
        public UrlModel playAddrLowbr;

        public String ratio;
        public UrlModel uiAlikeDownloadAddr;
        public String videoModel;
        public Integer width;

        /**
         * Creates a new VideoModel2 on each call and copies only non-null builder fields, so a
         * field missing from the bytes keeps whatever default VideoModel2 gives it. The builder is
         * not reset, so calling build again yields another model, from fresh conversions where
         * Gson is used, that shares the same list object in bitRate.
         */
        public VideoModel2 build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 781);
            if (proxy.isSupported) {
                return (VideoModel2) proxy.result;
            }
            VideoModel2 videoModel2 = new VideoModel2();
            UrlModel playAddr = this.playAddr;
            if (playAddr != null) {
                // The model's playAddr is a PlayAddrModel, so the UrlModel is serialized to JSON
                // and parsed as that type; properties carry over only where the JSON names match,
                // and anything PlayAddrModel lacks is dropped.
                videoModel2.playAddr = GsonProvider.get().getGson().fromJson(GsonProvider.get().getGson().toJson(this.playAddr), PlayAddrModel.class);
            }
            UrlModel cover = this.cover;
            if (cover != null) {
                videoModel2.cover = cover;
            }
            Integer height = this.height;
            if (height != null) {
                videoModel2.height = height;
            }
            Integer width = this.width;
            if (width != null) {
                videoModel2.width = width;
            }
            UrlModel dynamicCover = this.dynamicCover;
            if (dynamicCover != null) {
                videoModel2.dynamicCover = dynamicCover;
            }
            UrlModel originCover = this.originCover;
            if (originCover != null) {
                videoModel2.originCover = originCover;
            }
            String ratio = this.ratio;
            if (ratio != null) {
                videoModel2.ratio = ratio;
            }
            UrlModel downloadAddr = this.downloadAddr;
            if (downloadAddr != null) {
                videoModel2.downloadAddr = downloadAddr;
            }
            Boolean hasWatermark = this.hasWatermark;
            if (hasWatermark != null) {
                videoModel2.hasWatermark = hasWatermark;
            }
            UrlModel playAddrLowbr = this.playAddrLowbr;
            if (playAddrLowbr != null) {
                videoModel2.playAddrLowbr = playAddrLowbr;
            }
            List<BitRate> bitRate = this.bitRate;
            if (bitRate != null) {
                // The builder's list is assigned by reference, so later changes to this builder's
                // bitRate list also show up on the model.
                videoModel2.bitRate = bitRate;
            }
            UrlModel newDownloadAddr = this.newDownloadAddr;
            if (newDownloadAddr != null) {
                videoModel2.newDownloadAddr = newDownloadAddr;
            }
            Integer duration = this.duration;
            if (duration != null) {
                videoModel2.duration = duration;
            }
            UrlModel downloadSuffixLogoAddr = this.downloadSuffixLogoAddr;
            if (downloadSuffixLogoAddr != null) {
                videoModel2.downloadSuffixLogoAddr = downloadSuffixLogoAddr;
            }
            Boolean hasDownloadSuffixLogoAddr = this.hasDownloadSuffixLogoAddr;
            if (hasDownloadSuffixLogoAddr != null) {
                videoModel2.hasDownloadSuffixLogoAddr = hasDownloadSuffixLogoAddr;
            }
            UrlModel playAddr265 = this.playAddr265;
            if (playAddr265 != null) {
                // Builder field playAddr265 maps onto the model's playAddrH265, converted to
                // PlayAddrModel in the same way as playAddr.
                videoModel2.playAddrH265 = GsonProvider.get().getGson().fromJson(GsonProvider.get().getGson().toJson(this.playAddr265), PlayAddrModel.class);
            }
            Integer isH265 = this.isH265;
            if (isH265 != null) {
                videoModel2.isH265 = isH265;
            }
            UrlModel playAddrH264 = this.playAddrH264;
            if (playAddrH264 != null) {
                // Also converted to PlayAddrModel; play_addr_h264 reverses this when encoding.
                videoModel2.playAddrH264 = GsonProvider.get().getGson().fromJson(GsonProvider.get().getGson().toJson(this.playAddrH264), PlayAddrModel.class);
            }
            UrlModel uiAlikeDownloadAddr = this.uiAlikeDownloadAddr;
            if (uiAlikeDownloadAddr != null) {
                videoModel2.uiAlikeDownloadAddr = uiAlikeDownloadAddr;
            }
            UrlModel captionDownloadAddr = this.captionDownloadAddr;
            if (captionDownloadAddr != null) {
                videoModel2.captionDownloadAddr = captionDownloadAddr;
            }
            Long cdnUrlExpired = this.cdnUrlExpired;
            if (cdnUrlExpired != null) {
                videoModel2.cdnUrlExpired = cdnUrlExpired;
            }
            Integer isLongVideo = this.isLongVideo;
            if (isLongVideo != null) {
                videoModel2.isLongVideo = isLongVideo;
            }
            String videoModel = this.videoModel;
            if (videoModel != null) {
                videoModel2.videoModel = videoModel;
            }
            Boolean needSetToken = this.needSetToken;
            if (needSetToken != null) {
                videoModel2.needSetToken = needSetToken;
            }
            String miscDownloadAddrs = this.miscDownloadAddrs;
            if (miscDownloadAddrs != null) {
                videoModel2.miscDownloadAddrs = miscDownloadAddrs;
            }
            PlayTokenAuth tokenAuth = this.tokenAuth;
            if (tokenAuth != null) {
                videoModel2.tokenAuth = tokenAuth;
            }
            UrlModel playAddrBytevc1 = this.playAddrBytevc1;
            if (playAddrBytevc1 != null) {
                videoModel2.playAddrBytevc1 = playAddrBytevc1;
            }
            Integer isBytevc1 = this.isBytevc1;
            if (isBytevc1 != null) {
                videoModel2.isBytevc1 = isBytevc1;
            }
            List<BigThumbV2> bigThumbs = this.bigThumbs;
            // A builder created by its constructor never holds a null list here, so the model's
            // bigThumbs is replaced even when no tag 29 arrived, and an empty list then becomes an
            // empty list of JsonElements.
            if (bigThumbs != null) {
                // The model keeps thumbnails as raw JSON elements
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < this.bigThumbs.size(); i++) {
                    JsonElement jsonElement = GsonProvider.get().getGson().fromJson(GsonProvider.get().getGson().toJson(this.bigThumbs.get(i)), JsonElement.class);
                    arrayList.add(jsonElement);
                }
                videoModel2.bigThumbs = arrayList;
            }
            String meta = this.meta;
            if (meta != null) {
                videoModel2.meta = meta;
            }
            UrlModel blurCover = this.blurCover;
            if (blurCover != null) {
                videoModel2.blurCover = blurCover;
            }
            // Any field whose builder value was null is left as the model's own default.
            return videoModel2;
        }

        /**
         * Stores the embedded token message decoded from tag 26; passing null leaves the model's
         * field untouched at build time.
         */
        public VideoStructBuilder setTokenAuth(PlayTokenAuth playTokenAuth) {
            this.tokenAuth = playTokenAuth;
            return this;
        }

        public VideoStructBuilder setCover(UrlModel urlModel) {
            this.cover = urlModel;
            return this;
        }

        public VideoStructBuilder setDynamicCover(UrlModel urlModel) {
            this.dynamicCover = urlModel;
            return this;
        }

        public VideoStructBuilder setOriginCover(UrlModel urlModel) {
            this.originCover = urlModel;
            return this;
        }

        public VideoStructBuilder setDownloadAddr(UrlModel urlModel) {
            this.downloadAddr = urlModel;
            return this;
        }

        public VideoStructBuilder setPlayAddrLowbr(UrlModel urlModel) {
            this.playAddrLowbr = urlModel;
            return this;
        }

        public VideoStructBuilder setNewDownloadAddr(UrlModel urlModel) {
            this.newDownloadAddr = urlModel;
            return this;
        }

        public VideoStructBuilder setDownloadSuffixLogoAddr(UrlModel urlModel) {
            this.downloadSuffixLogoAddr = urlModel;
            return this;
        }

        /**
         * Fills the builder field that build converts into the model's playAddrH265; decode calls
         * it for tag 16.
         */
        public VideoStructBuilder setPlayAddr265(UrlModel urlModel) {
            this.playAddr265 = urlModel;
            return this;
        }

        public VideoStructBuilder setPlayAddrH264(UrlModel urlModel) {
            this.playAddrH264 = urlModel;
            return this;
        }

        public VideoStructBuilder setUiAlikeDownloadAddr(UrlModel urlModel) {
            this.uiAlikeDownloadAddr = urlModel;
            return this;
        }

        public VideoStructBuilder setCaptionDownloadAddr(UrlModel urlModel) {
            this.captionDownloadAddr = urlModel;
            return this;
        }

        public VideoStructBuilder setPlayAddrBytevc1(UrlModel urlModel) {
            this.playAddrBytevc1 = urlModel;
            return this;
        }

        public VideoStructBuilder setBlurCover(UrlModel urlModel) {
            this.blurCover = urlModel;
            return this;
        }

        /**
         * Both repeated fields start as empty mutable lists, so decode can append to them without
         * a null check.
         */
        public VideoStructBuilder() {
            this.bitRate = Internal.newMutableList();
            this.bigThumbs = Internal.newMutableList();
        }

        /**
         * Decode calls this for tag 1; build converts the stored UrlModel to PlayAddrModel.
         */
        public VideoStructBuilder setPlayAddr(UrlModel urlModel) {
            this.playAddr = urlModel;
            return this;
        }

        public VideoStructBuilder setHasDownloadSuffixLogoAddr(Boolean bool) {
            this.hasDownloadSuffixLogoAddr = bool;
            return this;
        }

        public VideoStructBuilder setNeedSetToken(Boolean bool) {
            this.needSetToken = bool;
            return this;
        }

        /**
         * Tag 17 is decoded as INT32, so any int value can be stored here, not only 0 or 1.
         */
        public VideoStructBuilder setIsH265(Integer num) {
            this.isH265 = num;
            return this;
        }

        public VideoStructBuilder setIsLongVideo(Integer num) {
            this.isLongVideo = num;
            return this;
        }

        public VideoStructBuilder setIsBytevc1(Integer num) {
            this.isBytevc1 = num;
            return this;
        }

        public VideoStructBuilder setHasWatermark(Boolean bool) {
            this.hasWatermark = bool;
            return this;
        }

        public VideoStructBuilder setWidth(Integer num) {
            this.width = num;
            return this;
        }

        public VideoStructBuilder setDuration(Integer num) {
            this.duration = num;
            return this;
        }

        /**
         * Stores tag 30's string; a null argument means build leaves the model's meta untouched.
         */
        public VideoStructBuilder setMeta(String str) {
            this.meta = str;
            return this;
        }

        public VideoStructBuilder setHeight(Integer num) {
            this.height = num;
            return this;
        }

        public VideoStructBuilder setVideoModel(String str) {
            this.videoModel = str;
            return this;
        }

        public VideoStructBuilder setMiscDownloadAddrs(String str) {
            this.miscDownloadAddrs = str;
            return this;
        }

        /**
         * Holds tag 21, decoded as INT64; a value set here is copied into the model by build
         * unless it is null.
         */
        public VideoStructBuilder setCdnUrlExpired(Long l) {
            this.cdnUrlExpired = l;
            return this;
        }

        /**
         * Holds tag 7's string exactly as decoded, without parsing it; a later tag 7 in the same
         * message replaces it.
         */
        public VideoStructBuilder setRatio(String str) {
            this.ratio = str;
            return this;
        }
    }
}
