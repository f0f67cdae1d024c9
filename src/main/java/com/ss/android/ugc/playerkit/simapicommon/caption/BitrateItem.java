package com.ss.android.ugc.playerkit.simapicommon.caption;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.ss.android.ugc.lib.shift.model.BitRateInfo;

import java.util.List;

/**
 * One entry of a video's bit-rate list: gear, quality type, bit rate, size and codec, its URLs and
 * the source it belongs to.
 */
public class BitrateItem implements BitRateInfo {
    private String gearName;
    private int qualityType;
    private int bitRate;
    private String urlKey;
    private int size;
    private String checksum;
    private int fps;
    private long startOffset;
    private String tag;
    private VideoUrlModel videoUrlModel;
    private BitrateSelectSource source;

    @Override
    public String getGearName() {
        return gearName;
    }

    public void setGearName(String gearName) {
        this.gearName = gearName;
    }

    @Override
    public int getQualityType() {
        return qualityType;
    }

    public void setQualityType(int qualityType) {
        this.qualityType = qualityType;
    }

    @Override
    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    @Override
    public String getUrlKey() {
        return urlKey;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    @Override
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    /** The bit rate under the name a media source gives it (its level). */
    public int getLevel() {
        return bitRate;
    }

    public void setLevel(int level) {
        this.bitRate = level;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** The quality type under the name a media source gives it (its format). */
    public int getFormat() {
        return qualityType;
    }

    public void setFormat(int format) {
        this.qualityType = format;
    }

    public VideoUrlModel getVideoUrlModel() {
        return videoUrlModel;
    }

    public void setVideoUrlModel(VideoUrlModel videoUrlModel) {
        this.videoUrlModel = videoUrlModel;
    }

    public BitrateSelectSource getSource() {
        return source;
    }

    public void setSource(BitrateSelectSource source) {
        this.source = source;
    }

    private int bytevc1;
    private List<String> urlList;

    public void setBitRate(Integer bitRate) {
        this.bitRate = bitRate == null ? 0 : bitRate;
    }

    @Override
    public int isBytevc1() {
        return bytevc1;
    }

    public void setBytevc1(int bytevc1) {
        this.bytevc1 = bytevc1;
    }

    /** The URLs given to the item, else those of the source it belongs to. */
    @Override
    public List<String> urlList() {
        return urlList != null || source == null ? urlList : source.getUrls();
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    /**
     * Leaves the owning source out when the items are written as JSON, since that source holds
     * the items again.
     */
    public static class JsonExclusionStrategy implements ExclusionStrategy {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getDeclaredClass() == BitrateSelectSource.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }
}
