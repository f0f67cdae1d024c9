// Stand-in for the player kit SDK: one bit rate as chosen for a play URL.
package com.ss.android.ugc.playerkit.model;

import com.ss.android.ugc.lib.shift.model.BitRateInfo;

import java.util.List;

public class BitRateModel implements BitRateInfo {
    private final int bitRate;
    private final String gearName;
    private final int qualityType;
    private final int isBytevc1;
    private final String urlKey;
    private final List<String> urlList;
    private final String checksum;
    private final int size;

    public BitRateModel(int bitRate, String gearName, int qualityType, int isBytevc1, String urlKey,
            List<String> urlList, String checksum, int size) {
        this.bitRate = bitRate;
        this.gearName = gearName;
        this.qualityType = qualityType;
        this.isBytevc1 = isBytevc1;
        this.urlKey = urlKey;
        this.urlList = urlList;
        this.checksum = checksum;
        this.size = size;
    }

    @Override public List<String> urlList() { return urlList; }
    @Override public String getUrlKey() { return urlKey; }
    @Override public int getSize() { return size; }
    @Override public int isBytevc1() { return isBytevc1; }
    @Override public int getQualityType() { return qualityType; }
    @Override public String getChecksum() { return checksum; }
    @Override public String getGearName() { return gearName; }
    @Override public int getBitRate() { return bitRate; }
}
