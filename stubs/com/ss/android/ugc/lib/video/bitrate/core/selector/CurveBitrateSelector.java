// Stand-in for the bitrate selection library: picks the highest bit rate that the curve allows at the measured speed.
package com.ss.android.ugc.lib.video.bitrate.core.selector;

import com.ss.android.ugc.lib.resolver.MediaResolver;
import com.ss.android.ugc.lib.shift.bitrate.core.model.SourceListener;
import com.ss.android.ugc.lib.shift.bitrate.core.model.StreamInfo;
import com.ss.android.ugc.lib.shift.model.BitRateInfo;
import com.ss.android.ugc.lib.shift.model.BitRateRange;
import com.ss.android.ugc.lib.shift.model.SelectedBitrate;
import com.ss.android.ugc.lib.video.bitrate.core.model.BitrateCurve;
import com.ss.android.ugc.lib.video.bitrate.shift.resolver.params.BitrateSelectParamsBuilder;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sources whose gear is not in the gear set are left out (unless that leaves none). Of the rest,
 * the highest bit rate not above curve(speed) * bitrate factor wins; when none fits, the lowest.
 */
public class CurveBitrateSelector implements MediaResolver {
    protected final String gearGroup;
    protected List<String> gearSet;
    protected List<Integer> bandwidthSet;
    protected BitrateCurve curve;

    protected CurveBitrateSelector(String gearGroup, List<String> gearSet, List<Integer> bandwidthSet, BitrateCurve curve) {
        this.gearGroup = gearGroup;
        this.gearSet = gearSet;
        this.bandwidthSet = bandwidthSet;
        this.curve = curve != null ? curve : new BitrateCurve();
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

        public CurveBitrateSelector build() {
            return new CurveBitrateSelector(gearGroup, gearSet, bandwidthSet, curve);
        }
    }

    protected static double number(Map<String, Object> params, String key, double fallback) {
        Object value = params == null ? null : params.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : fallback;
    }

    protected List<BitRateInfo> inGearSet(List<? extends BitRateInfo> sources) {
        List<BitRateInfo> result = new ArrayList<>();
        for (BitRateInfo info : sources) {
            if (info != null && (gearSet == null || gearSet.isEmpty() || gearSet.contains(info.getGearName()))) {
                result.add(info);
            }
        }
        if (result.isEmpty()) {
            for (BitRateInfo info : sources) {
                if (info != null) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    /** The highest bit rate not above limit, else the lowest; null for no sources. */
    protected static SelectedBitrate pick(List<BitRateInfo> sources, double limit, String reason) {
        BitRateInfo best = null;
        BitRateInfo lowest = null;
        for (BitRateInfo info : sources) {
            if (lowest == null || info.getBitRate() < lowest.getBitRate()) {
                lowest = info;
            }
            if (info.getBitRate() <= limit && (best == null || info.getBitRate() > best.getBitRate())) {
                best = info;
            }
        }
        BitRateInfo chosen = best != null ? best : lowest;
        if (chosen == null) {
            return null;
        }
        SelectedBitrate selected = new SelectedBitrate();
        selected.info = chosen;
        selected.bitRate = chosen.getBitRate();
        selected.gearName = chosen.getGearName();
        selected.qualityType = chosen.getQualityType();
        selected.urlKey = chosen.getUrlKey();
        selected.size = chosen.getSize();
        selected.checksum = chosen.getChecksum();
        selected.calculatedBitRate = limit;
        if (chosen instanceof BitrateItem) {
            selected.selectedItem = (BitrateItem) chosen;
        }
        selected.debugInfo = reason + " limit=" + limit + " chose=" + chosen.getBitRate()
                + (best == null ? " (none fits, lowest)" : "");
        return selected;
    }

    @Override
    public SelectedBitrate resolve(List<? extends BitRateInfo> sourceList, Map<String, Object> playerMetrics) {
        if (sourceList == null || sourceList.isEmpty()) {
            return null;
        }
        double speed = number(playerMetrics, BitrateSelectParamsBuilder.KEY_SPEED, 0);
        double factor = number(playerMetrics, BitrateSelectParamsBuilder.KEY_BITRATE_FACTOR, 1)
                * number(playerMetrics, BitrateSelectParamsBuilder.KEY_CURVE_FACTOR, 1);
        return pick(inGearSet(sourceList), curve.limitFor(speed) * factor, "curve " + curve);
    }

    @Override
    public void setListener(SourceListener listener) {
        if (listener instanceof BitrateCurve) {
            curve = (BitrateCurve) listener;
        }
    }

    @Override
    public void onSourcesChanged(List<? extends BitRateRange> features) {
    }

    @Override
    public void onStreamsChanged(List<? extends StreamInfo> stream) {
    }
}
