/*
 * A selection result that is itself a BitRateInfo. Its own url key, size, quality type, checksum,
 * gear name and bit rate win when they are set (non-null or non-zero). Otherwise each getter reads
 * the selected info, if there is one. The url list and bytevc1 always come from info, giving null
 * and 0 without it.
 */
package com.ss.android.ugc.lib.shift.model;

import com.ss.android.ugc.lib.shift.ShiftException;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateItem;

import java.util.List;

/**
 * 码率选择的结果：选中的码率档和选择过程的附带信息。自身的码率字段为空时读选中档的值。
 */
public class SelectedBitrate implements BitRateInfo {
    /** 选中的码率档 */
    public BitRateInfo info;
    /** 选择过程的调试信息 */
    public Object debugInfo;
    /** 选择失败时的原因 */
    public ShiftException error;
    /** 按网速算出的码率 */
    public double calculatedBitRate;
    /** 超分等二次选择后选中的档 */
    public BitrateItem selectedItem;

    /**
     * Overrides for the getters below; a zero or null override counts as unset and cannot hide the
     * info's value.
     */
    public int bitRate;
    public String codecType;
    public String gearName;
    public int qualityType;
    public double calcBitrate;
    public String checksum;
    public int size;
    public int sampleRate;
    public String urlKey;

    public BitRateInfo getBitRateInfo() {
        return info;
    }

    public void setBitRateInfo(BitRateInfo info) {
        this.info = info;
    }

    public ShiftException getShiftException() {
        return error;
    }

    @Override
    public List<String> urlList() {
        return info != null ? info.urlList() : null;
    }

    @Override
    public String getUrlKey() {
        return urlKey != null || info == null ? urlKey : info.getUrlKey();
    }

    @Override
    public int getSize() {
        return size != 0 || info == null ? size : info.getSize();
    }

    @Override
    public int isBytevc1() {
        return info != null ? info.isBytevc1() : 0;
    }

    @Override
    public int getQualityType() {
        return qualityType != 0 || info == null ? qualityType : info.getQualityType();
    }

    @Override
    public String getChecksum() {
        return checksum != null || info == null ? checksum : info.getChecksum();
    }

    @Override
    public String getGearName() {
        return gearName != null || info == null ? gearName : info.getGearName();
    }

    @Override
    public int getBitRate() {
        // With bitRate 0 and an info of 800000 this gives 800000; with bitRate 500000 it gives
        // 500000 whatever the info holds.
        return bitRate != 0 || info == null ? bitRate : info.getBitRate();
    }
}
