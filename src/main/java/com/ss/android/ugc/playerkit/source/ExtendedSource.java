/*
 * Extends SelectedBitrate with mutable playback fields such as a prepared flag, label, level,
 * step, URLs, speed, a quality config and a change reason. fromBase builds an instance from an
 * existing SelectedBitrate.
 */
package com.ss.android.ugc.playerkit.source;

import com.ss.android.ugc.lib.shift.model.BitRateInfo;
import com.ss.android.ugc.lib.shift.model.SelectedBitrate;
import com.ss.android.ugc.lib.shift.bitrate.select.model.ShiftInfo;
import com.ss.android.ugc.lib.video.bitrate.shift.model.ShiftStats;

public class ExtendedSource extends SelectedBitrate {

    public ShiftInfo listener;

    public boolean prepared = false;

    public String label = "";

    public int level = 0;

    public int step = 1;

    public String[] urls;

    public int speed;

    public int qualityConfig;

    public String changeReason;

    public ShiftStats autoBitrateSet;

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    /**
     * Copies bitrate, codec type, gear name, quality type and the selected item, and returns null
     * unless the input is a SelectedBitrate.
     */
    public static ExtendedSource fromBase(BitRateInfo bitRateInfo) {
        if (bitRateInfo instanceof SelectedBitrate) {
            SelectedBitrate baseBitrate = (SelectedBitrate) bitRateInfo;
            // The added fields keep their declared defaults: prepared false, an empty label, level
            // 0, step 1 and urls null.
            ExtendedSource source = new ExtendedSource();
            source.bitRate = baseBitrate.bitRate;
            source.codecType = baseBitrate.codecType;
            source.gearName = baseBitrate.gearName;
            source.qualityType = baseBitrate.qualityType;
            source.selectedItem = baseBitrate.selectedItem;
            return source;
        }
        return null;
    }

}
