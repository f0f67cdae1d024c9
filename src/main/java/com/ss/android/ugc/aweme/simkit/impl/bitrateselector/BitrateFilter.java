package com.ss.android.ugc.aweme.simkit.impl.bitrateselector;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.playerkit.configpicker.ConfigPicker;
import com.ss.android.ugc.aweme.playerkit.configpicker.ConfigPickerBuilder;
import com.ss.android.ugc.aweme.simkit.SimKitManager;
import com.ss.android.ugc.aweme.simkit.api.IDimensionBitrateFilterConfig;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies the dimension filter config to a bit-rate list: the rule picked for the source drops
 * bit rates above its maximum and gears it excludes. Without a rule, or when the rule would drop
 * everything, the list is kept as it is.
 */
public class BitrateFilter {

    static class Rule {
        @SerializedName("max_bitrate")
        int maxBitrate;
        @SerializedName("excluded_gears")
        List<String> excludedGears;
    }

    private final ConfigPicker picker = ConfigPickerBuilder.with(null).build();

    public List<BitrateItem> filter(List<BitrateItem> bitrates, String sourceId) {
        IDimensionBitrateFilterConfig config = SimKitManager.getInstance().getConfig().getDimensionBitrateFilterConfig();
        if (bitrates == null || config == null || !config.isEnabled() || config.getConfig() == null) {
            return bitrates;
        }
        Rule rule = picker.pick(config.getConfig().getConfigForSource(sourceId), Rule.class);
        if (rule == null) {
            return bitrates;
        }
        List<BitrateItem> kept = new ArrayList<>();
        for (BitrateItem item : bitrates) {
            if (item == null) {
                continue;
            }
            if (rule.maxBitrate > 0 && item.getBitRate() > rule.maxBitrate) {
                continue;
            }
            if (rule.excludedGears != null && rule.excludedGears.contains(item.getGearName())) {
                continue;
            }
            kept.add(item);
        }
        return kept.isEmpty() ? bitrates : kept;
    }
}
