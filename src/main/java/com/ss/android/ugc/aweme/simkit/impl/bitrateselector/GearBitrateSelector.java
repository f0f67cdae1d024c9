/*
 * Resolves a bit rate by scanning the paired gear and bandwidth lists from the highest index down
 * against the speed in the player metrics. It returns the first gear that has sources in the list,
 * and hands the whole list to the inherited curve resolution when no pair qualifies. The nested
 * Builder gathers the group, lists and curve and passes them to the superclass constructor, whose
 * fields the scan reads.
 */
package com.ss.android.ugc.aweme.simkit.impl.bitrateselector;

import com.ss.android.ugc.lib.shift.model.BitRateInfo;
import com.ss.android.ugc.lib.shift.model.SelectedBitrate;
import com.ss.android.ugc.lib.video.bitrate.core.model.BitrateCurve;
import com.ss.android.ugc.lib.video.bitrate.core.selector.CurveBitrateSelector;
import com.ss.android.ugc.lib.video.bitrate.shift.resolver.params.BitrateSelectParamsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gear selection: gear set i is allowed from bandwidth set i upwards, so the highest gear whose
 * bandwidth the measured speed reaches is played. With no matching source it falls back to the
 * curve selection.
 */
public class GearBitrateSelector extends CurveBitrateSelector {

    private GearBitrateSelector(String gearGroup, List<String> gearSet, List<Integer> bandwidthSet, BitrateCurve curve) {
        super(gearGroup, gearSet, bandwidthSet, curve);
    }

    @Override
    public SelectedBitrate resolve(List<? extends BitRateInfo> sourceList, Map<String, Object> playerMetrics) {
        // A null or empty list yields null directly, without consulting the curve selection.
        if (sourceList == null || sourceList.isEmpty()) {
            return null;
        }
        // A missing speed reads as 0, so only pairs with a bandwidth of 0 or less can match before
        // the fallback.
        double speed = number(playerMetrics, BitrateSelectParamsBuilder.KEY_SPEED, 0);
        if (gearSet != null && bandwidthSet != null) {
            // Only the common length of the two lists is scanned. Example: with bandwidths [1000,
            // 3000], gears [low, high] and speed 2000, index 1 is skipped (2000 < 3000) and index
            // 0 collects the low sources.
            for (int i = Math.min(gearSet.size(), bandwidthSet.size()) - 1; i >= 0; i--) {
                if (speed < bandwidthSet.get(i)) {
                    continue;
                }
                List<BitRateInfo> gear = new ArrayList<>();
                for (BitRateInfo info : sourceList) {
                    if (info != null && gearSet.get(i).equals(info.getGearName())) {
                        gear.add(info);
                    }
                }
                if (!gear.isEmpty()) {
                    return pick(gear, Double.POSITIVE_INFINITY, "gear " + gearSet.get(i));
                }
            }
        }
        return super.resolve(sourceList, playerMetrics);
    }

    public static class Builder {
        private final String gearGroup;
        private List<String> gearSet;
        private List<Integer> bandwidthSet;
        private BitrateCurve curve;

        public Builder(String gearGroup) {
            this.gearGroup = gearGroup;
        }

        public Builder setGearSet(List<String> gearSet) {
            this.gearSet = gearSet;
            return this;
        }

        public Builder setBandwidthSet(List<Integer> bandwidthSet) {
            this.bandwidthSet = bandwidthSet;
            return this;
        }

        public Builder setCurve(BitrateCurve curve) {
            this.curve = curve;
            return this;
        }

        public GearBitrateSelector build() {
            return new GearBitrateSelector(gearGroup, gearSet, bandwidthSet, curve);
        }
    }
}
